package com.dordeno.dorritro.personal;

import android.view.KeyEvent;

import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.personal.page.album.FragmentUserAlbum;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000f\u0010\u0010J\b\u0010\u0003\u001a\u00020\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\u001a\u0010\n\u001a\u00020\t2\u0006\u0010\u0006\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0016R\u0014\u0010\u000e\u001a\u00020\u000b8\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\f\u0010\r\u00a8\u0006\u0011", d2 = {"Lcom/dordeno/dorritro/personal/PersonalActivity;", "Lcom/dordeno/dorritro/base/BaseActivity;", "Lkotlin/v1;", "G", "", "H", "keyCode", "Landroid/view/KeyEvent;", "event", "", "onKeyDown", "Lcom/dordeno/dorritro/personal/page/album/FragmentUserAlbum;", "g", "Lcom/dordeno/dorritro/personal/page/album/FragmentUserAlbum;", "fragmentUserAlbum", "<init>", "()V", "module-personal_release"}, k = 1, mv = {1, 7, 1})
public final class PersonalActivity extends BaseActivity {

    @NotNull
    public final FragmentUserAlbum fragmentUserAlbum = new FragmentUserAlbum();

    @Override
    public void initContent() {
        IModulePayService modulePayService = ModuleServiceMgr.getService(IModulePayService.class);
        if (modulePayService != null) {
            modulePayService.preDialogByAds(this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_page_container, fragmentUserAlbum).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode == 4) {
            fragmentUserAlbum.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
