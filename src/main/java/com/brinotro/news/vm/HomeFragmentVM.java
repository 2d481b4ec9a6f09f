/*
 * View model holding a list of image items that starts empty. getItems returns the live list, so
 * every caller reads and changes the same instance.
 */
package com.brinotro.news.vm;

import com.zalleza.datamanager.BaseViewModel;
import com.brinotro.news.vo.ImageItemVO;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentVM extends BaseViewModel{
    private List<ImageItemVO> items = new ArrayList<ImageItemVO>();

    public List<ImageItemVO> getItems() {
        return items;
    }
}
