package com.duowan.live.virtual.view;

import android.content.Context;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.fragment.VirtualModelBaseDialogFragment;
import com.duowan.live.virtual.fragment.present.VirtualModelPresenter;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The background tab of the image panel. With a live 2D image it lists the photo backgrounds
 * (behind the "add" entry when that is shown) and the built-in 2D backgrounds; otherwise the 3D
 * backgrounds. All backgrounds go into the first grid of the page.
 */
public class VirtualBackgroundContainer extends VirtualModelNewBaseContainer {

    /**
     * Told when the panel should close, e.g. to show the delete dialog of a photo background.
     */
    public interface Listener {
        void showDeleteDialog();
    }

    private final boolean is2DLiving;
    private boolean showAddNew2DBkg;
    private Listener listener;

    public VirtualBackgroundContainer(Context context, boolean is2DLiving) {
        super(context);
        this.is2DLiving = is2DLiving;
        setData(getData());
        setItemSelected(getLastSelectedItem());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    /**
     * The grid clicks go to the panel presenter's background listener (2D or 3D).
     */
    public void setFragment(VirtualModelBaseDialogFragment fragment) {
        VirtualModelPresenter presenter = fragment != null ? fragment.getPresenter() : null;
        if (presenter != null) {
            setListener(is2DLiving ? presenter.getModelListener2DBkg() : presenter.getModelListener3DBkg());
        }
    }

    public void showAddNew2DBkg(boolean show) {
        showAddNew2DBkg = show;
    }

    public void updateData() {
        setData(getData());
        setItemSelected(getLastSelectedItem());
    }

    public void onSelectTab() {
        post(new Runnable() {
            @Override
            public void run() {
                updateData();
            }
        });
    }

    @Override
    public List<ModelItem> getData() {
        List<ModelItem> list = new ArrayList<>();
        VirtualModelManager manager = VirtualModelManager.getInstance();
        if (is2DLiving) {
            if (showAddNew2DBkg) {
                list.add(ModelItem.sAddNewgBkModelItem);
            }
            addAll(list, manager.getItemsCustomBkg());
            addAll(list, manager.getBkgItems());
        } else {
            addAll(list, manager.getBkgItems3D());
        }
        return list;
    }

    private static void addAll(List<ModelItem> list, List<ModelItem> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    @Override
    public ModelItem getLastSelectedItem() {
        return TalnoZa.getLastSelectedVirtualModelBkg();
    }

    /**
     * Backgrounds have no gender: all of them go into the first grid.
     */
    @Override
    public void setData(List<ModelItem> list) {
        listFemale.clear();
        listMale.clear();
        listAnimal.clear();
        if (list != null) {
            listFemale.addAll(list);
        }
        adapterFemale.setDatas(listFemale);
        adapterMale.setDatas(listMale);
        adapterAnimal.setDatas(listAnimal);
        setTitleViewVisibility(listFemale, llViewFemale);
        setTitleViewVisibility(listMale, llViewMale);
        setTitleViewVisibility(listAnimal, llViewAnimale);
    }

    @IASlot(executorID = 1)
    @Override
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice notice) {
        setItemSelected(getLastSelectedItem());
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice event) {
        updateData();
    }
}
