/*
 * Root singleton-scoped Dagger graph built from ApplicationModule. Its provision methods hand the
 * GiftVoteModel, the application Context and the Application to components that depend on it, and
 * its inject methods fill the living presenter and the linking container.
 */
package com.duowan.injection.component;

import android.app.Application;
import android.content.Context;

import com.duowan.injection.ApplicationContext;
import com.duowan.injection.module.ApplicationModule;
import com.duowan.live.live.living.LivingPresenter;
import com.duowan.live.live.living.anchorlink.LinkingContainer;
import com.duowan.live.live.living.giftvote.GiftVoteModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    GiftVoteModel giftVoteModel();

    @ApplicationContext
    Context applicationContext();

    Application application();

    void inject(LivingPresenter livingPresenter);
    void inject(LinkingContainer linkingContainer);
}
