/*
 * Thin static wrappers over PropertyBinding that tie a dependency property to a view through a
 * binder, optionally with a converter from business data to view data, and that remove those ties
 * again. Overloads taking an ArkView unwrap it with get() before registering, so the binding is
 * keyed on the underlying view object. The text variants pair a TextViewBinder with either a
 * TextConverter or a converter the caller supplies. To unbind, pass the same target object and
 * property that were used when binding.
 */
package com.duowan.live.common;

import android.view.View;
import android.widget.TextView;

import com.duowan.auk.bind.IDependencyProperty;
import com.duowan.auk.bind.v2.AutoBindingView;
import com.duowan.auk.bind.v2.DataConverter;
import com.duowan.auk.bind.v2.PropertyBinding;
import com.duowan.auk.bind.v2.TextConverter;
import com.duowan.auk.bind.v2.TextViewBinder;
import com.duowan.auk.bind.v2.ViewBinder;
import com.duowan.auk.ui.ArkView;

public class BindUtil {

    /**
     * Registers on any object, not only views, and the binder receives the property value without
     * conversion.
     */
    public static <V, Data> void bindingView(V object, IDependencyProperty<Data> property, ViewBinder<V, Data> binder) {
        PropertyBinding.register(object, property, binder);
    }

    /**
     * Unwraps the ArkView first. The binder may accept a supertype of the property's data type.
     */
    public static <V extends View, Data> void bindingView(ArkView<V> view, IDependencyProperty<Data> property,
                                                          ViewBinder<V, ? super Data> binder) {
        PropertyBinding.register(view.get(), property, binder);
    }

    /**
     * The converter maps business data to the type the binder expects before the value reaches the
     * view.
     */
    public static <V extends View, DataForView, DataForBiz> void bindingView(V view,
                                                                             IDependencyProperty<DataForBiz> property,
                                                                             ViewBinder<? super V,
                                                                                     DataForView> binder,
                                                                             DataConverter<DataForView,
                                                                                     ? super DataForBiz> dataConverter) {
        PropertyBinding.register(view, property, binder, dataConverter);
    }

    public static <V extends View, DataForView, DataForBiz> void bindingView(ArkView<V> view,
                                                                             IDependencyProperty<DataForBiz> property,
                                                                             ViewBinder<V, DataForView> binder,
                                                                             DataConverter<DataForView,
                                                                                     DataForBiz> dataConverter) {
        PropertyBinding.register(view.get(), property, binder, dataConverter);
    }

    /**
     * For views that bind themselves, so no separate binder or converter is passed.
     */
    public static <DataForBiz> void bindingView(AutoBindingView<?, ?, ? super DataForBiz> view,
                                                IDependencyProperty<DataForBiz> data) {
        PropertyBinding.register(view, data);
    }

    /**
     * Shows the property value as text through a default TextConverter.
     */
    public static void bindingText(ArkView<? extends TextView> textView, IDependencyProperty<?> srcProp) {
        PropertyBinding.register(textView.get(), srcProp, new TextViewBinder(), new TextConverter());
    }

    public static void bindingText(TextView textView, IDependencyProperty<?> srcProp) {
        PropertyBinding.register(textView, srcProp, new TextViewBinder(), new TextConverter());
    }

    public static <DataForBiz> void bindingText(ArkView<? extends TextView> textView,
                                                IDependencyProperty<DataForBiz> srcProp,
                                                DataConverter<CharSequence, DataForBiz> dataConverter) {
        PropertyBinding.register(textView.get(), srcProp, new TextViewBinder(), dataConverter);
    }

    /**
     * The format argument is a string resource id. Its text is loaded from the view's resources
     * and becomes the converter's pattern, so the resource must exist when this runs.
     */
    public static <DataForBiz> void bindingText(ArkView<? extends TextView> textView,
                                                IDependencyProperty<? extends DataForBiz> srcProp, int format) {
        TextView view = textView.get();

        PropertyBinding.register(view, srcProp, new TextViewBinder(),
                                 new TextConverter(view.getResources().getString(format)));
    }

    /**
     * Unwraps the ArkView, which matches bindings made through the ArkView overloads because those
     * also registered the unwrapped view.
     */
    public static void unbinding(ArkView<? extends View> textView, IDependencyProperty<?> srcProp) {
        PropertyBinding.unregister(textView.get(), srcProp);
    }

    /**
     * Accepts any object. Pass the same object given at registration, for example the plain
     * TextView given to bindingText.
     */
    public static void unbinding(Object textView, IDependencyProperty<?> srcProp) {
        PropertyBinding.unregister(textView, srcProp);
    }
}
