/*
 * Groups an empty view interface and an empty presenter interface together.
 */
package com.dallevex.live.assist.presenter

interface ICartoonFigureContract {
    interface IView{

    }

    interface IPresenter{

    }
}
