package com.duowan.live.virtual.dress.iview;

/**
 * The dress editor view that a VirtualMaterialPresenter works for.
 */
public interface IVirtualDressView {
}
