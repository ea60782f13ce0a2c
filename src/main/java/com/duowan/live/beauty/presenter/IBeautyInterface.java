package com.duowan.live.beauty.presenter;

/**
 * The beauty panel's view/presenter pair: BeautyPresenter is the presenter, the beauty setting
 * containers are its view.
 */
public interface IBeautyInterface {

    interface IView {
    }

    interface IPresenter {
    }
}
