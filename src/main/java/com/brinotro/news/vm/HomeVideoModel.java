package com.brinotro.news.vm;

import android.arch.lifecycle.n;

import com.zalleza.datamanager.BaseViewModel;
import com.brinotro.news.vo.VideoItemVO;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoModel extends BaseViewModel {
    /**
     * Public and created once with the model, so every holder shares this one instance.
     */
    public n<VideoItemVO> videoData = new n<VideoItemVO>();
    private List<VideoItemVO> videoList = new ArrayList<VideoItemVO>();
}
