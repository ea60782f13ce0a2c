/*
 * FacePk-scoped component that takes its bindings from ApplicationComponent and fills the
 * injectable fields of a FacePkManager.
 */
package com.duowan.injection.component;

import com.duowan.injection.FacePk;
import com.duowan.live.live.living.facepk.FacePkManager;

import dagger.Component;

@FacePk
@Component(dependencies = ApplicationComponent.class)
public interface FacePkComponent {

    void inject(FacePkManager facePkManager);
}
