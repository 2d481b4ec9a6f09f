/*
 * View model whose image list starts with five blank items added in the constructor. getItems
 * hands out that same list, so changes made through it are seen by every holder of this model.
 */
package com.brinotro.news.vm;

import com.zalleza.datamanager.BaseViewModel;
import com.brinotro.news.vo.ImageItemVO;

import java.util.ArrayList;
import java.util.List;

public class HomeImageModel extends BaseViewModel{

    private List<ImageItemVO> items = new ArrayList<ImageItemVO>();

    public HomeImageModel() {
        items.add(new ImageItemVO());
        items.add(new ImageItemVO());
        items.add(new ImageItemVO());
        items.add(new ImageItemVO());
        items.add(new ImageItemVO());
    }

    public List<ImageItemVO> getItems() {
        return items;
    }
}
