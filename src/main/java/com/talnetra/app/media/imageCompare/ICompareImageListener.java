package com.talnetra.app.media.imageCompare;

/**
 * onCompared and onFail are mutually exclusive and happen at most once per engine. onFailNext can
 * happen many times.
 */
public interface ICompareImageListener {

    /**
     * 对比成功，只返回第一次对比成功的
     * @param path 资源图片的path
     */
    void onCompared(String path);

    /**
     * 彻底对比失败，没有一个对比成功
     */
    void onFail();

    /**
     * 一次对比失败，可以继续尝试，下次的对比照片
     */
    void onFailNext();
}
