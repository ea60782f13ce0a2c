package com.duowan.live.virtual.dress.ui.viewmodel;

/**
 * A row of the dress editor's lists: the server bean it shows and whether it is selected.
 */
public class IRalsaVexViewModel<T> {
    protected T bean;
    private boolean selected;

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
