package app.virtual.model;

import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;

import java.util.ArrayList;
import java.util.List;

public class VirtualModelHolder
{

    /**
     * Volatile so a list swapped in by setModels is seen by other threads; getModels hands out
     * that same list, not a copy.
     */
    public static volatile List<VirtualModel3DBean> models = new ArrayList<>();

    public static List<VirtualModel3DBean> getModels()
    {
        return models;
    }

    public static void setModels(List<VirtualModel3DBean> models)
    {
        VirtualModelHolder.models = models;
    }
}
