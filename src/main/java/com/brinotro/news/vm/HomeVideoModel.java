/*
 * View model that exposes a MutableLiveData for a single video item, which observers can watch for
 * new values, alongside a private list of video items that starts empty.
 */
package com.brinotro.news.vm;

import android.arch.lifecycle.MutableLiveData;

import com.zalleza.datamanager.BaseViewModel;
import com.brinotro.news.vo.VideoItemVO;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoModel extends BaseViewModel {
    public MutableLiveData<VideoItemVO> videoData = new MutableLiveData<VideoItemVO>();
    private List<VideoItemVO> videoList = new ArrayList<VideoItemVO>();
}
