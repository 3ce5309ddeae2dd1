/*
 * Shares camera state between screens through LiveData: beauty parameters, the filter template
 * list with its titles, sticker groups, and the templates for each group. It also holds the
 * selected and pending templates. Data comes from the template service obtained through
 * ModuleServiceMgr, and results are published from its listeners. requestCameraStickerGroups fills
 * the group list that loadGroupTemplates later walks, so groups must arrive before reloadTemplates
 * can load their templates. onCleared clears the selected flag on the held templates.
 */
package com.selterel.library.gallery.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import appcontext.AppContextHolder;
import app.task.TaskManager;
import app.tool.camera.beauty.BeautyParams;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.template.TemplatePackageList;
import com.lorlavia.mobile.common.service.language.ILanguageService;
import com.lorlavia.mobile.tools.service.template.ITemplatePackageListener;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相机共享 ViewModel
 */
public class ViewModelCamera extends ViewModel {

    private static final String TAG = "ViewModelCamera";
    /**
     * Package group name sent together with the language code when the sticker groups are
     * requested.
     */
    private static final String CAPTURE_STICKER_GROUP = "capture_sticker";
    private MutableLiveData<BeautyParams> beautyBeanData = new MutableLiveData<>();
    private boolean toggled = false;

    public void toggle() {
        toggled = !toggled;
    }

    // region: 美肌数据
    public LiveData<BeautyParams> getBeautyBean() {
        return beautyBeanData;
    }

    // endregion

    public LiveData<List<String>> getTitles() {
        return titleList;
    }

    public LiveData<List<VidTemplate>> getTemplates() {
        return templateList;
    }

    public LiveData<List<TemplatePackageList.TemplateGroupListBean>> getGroups() {
        return groupList;
    }

    public LiveData<Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>>> getGroupTemplates() {
        return groupTemplates;
    }

    // region: 素材数据
    private MutableLiveData<List<VidTemplate>> templateList = new MutableLiveData<>();
    private MutableLiveData<List<TemplatePackageList.TemplateGroupListBean>> groupList = new MutableLiveData<>();
    private MutableLiveData<Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>>> groupTemplates = new MutableLiveData<>();
    private MutableLiveData<List<String>> titleList = new MutableLiveData<>();
    private VidTemplate selectedTemplate;

    public VidTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * Creates beauty params loaded with the application context only when none are held. Later
     * calls keep the existing value, including edits that applyBeauty has not yet saved.
     */
    public void ensureBeautyBean() {
        if (beautyBeanData.getValue() == null) {
            BeautyParams bean = new BeautyParams();
            bean.load(AppContextHolder.getContext());
            beautyBeanData.setValue(bean);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Clears the selected flag on both held templates so they are not left marked after this
        // view model is cleared.
        if (selectedTemplate != null) {
            selectedTemplate.setSelected(false);
        }
        if (pendingTemplate != null) {
            pendingTemplate.setSelected(false);
        }
    }
    // endregion

    public void requestFilterTemplates() {
        // The refresh runs through TaskManager after 100 ms. On failure, the cached filter list is
        // published only if no list has been published yet and the cache is not empty. Titles are
        // built in template order, so index i of titleList names index i of templateList.
        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                final ITemplateService2 templateService2 = ModuleServiceMgr.getService(ITemplateService2.class);
                templateService2.refreshTemplateList(TemplateListType.Filter, new TemplateRefreshListener() {
                    @Override
                    public void onNetFailed() {
                        if (templateList.getValue() == null) {
                            List<VidTemplate> templateList = templateService2.getVidTemplateList(TemplateListType.Filter);
                            if (!DimenUtils.isEmpty(templateList)) {
                                ViewModelCamera.this
                                        .templateList.postValue(templateList);
                                List<String> titles = new ArrayList<>(templateList.size());
                                for (VidTemplate vidTemplate : templateList) {
                                    titles.add(vidTemplate.getTitle());
                                }
                                ViewModelCamera.this.titleList.postValue(titles);
                            }
                        }
                    }

                    @Override
                    public void onNetSuccess(long requestType) {
                        List<VidTemplate> templateList;
                        // A requestType of -1 falls back to the Filter list. Any other value reads
                        // the list for that type.
                        if (requestType != -1L) {
                            templateList = templateService2.getVidTemplateList(requestType);
                        } else {
                            templateList = templateService2.getVidTemplateList(TemplateListType.Filter);
                        }
                        ViewModelCamera.this.templateList.postValue(templateList);
                        List<String> titles = new ArrayList<>(templateList.size());
                        for (VidTemplate vidTemplate : templateList) {
                            titles.add(vidTemplate.getTitle());
                        }
                        ViewModelCamera.this.titleList.postValue(titles);
                    }
                });
            }
        }, 100L);
    }

    /**
     * After 300 ms the current group list is posted again, even if it is null. Group templates are
     * then loaded only if none have been published.
     */
    public void reloadTemplates() {
        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // re-emit the current groups so observers are notified again
                groupList.postValue(groupList.getValue());
                loadGroupsIfEmpty();
            }
        }, 300L);
    }

    /**
     * Read only by onCleared, which clears its selected flag.
     */
    private VidTemplate pendingTemplate;

    public void setPendingTemplate(VidTemplate pendingTemplate) {
        this.pendingTemplate = pendingTemplate;
    }

    public void setSelectedTemplate(VidTemplate selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
    }

    public void requestCameraStickerGroups() {
        final ILanguageService languageService = ModuleServiceMgr.getService(ILanguageService.class);

        // "_IN" is appended to the language code from the service, so "en" becomes "en_IN".
        String communityLanguage = languageService.getCommunityLanguage(AppContextHolder.getContext()).concat("_IN");
        final ITemplateService2 iTemplateService = ModuleServiceMgr.getService(ITemplateService2.class);
        // Without a template service nothing is requested and groupList stays as it was.
        if (null == iTemplateService) {
            return;
        }
        iTemplateService.requestTemplatePackageList(communityLanguage, CAPTURE_STICKER_GROUP, new ITemplatePackageListener() {

            @Override
            public void onNetFailed() {

            }

            @Override
            public void onNetSuccess(Object object) {
                // A blank group flagged as new is inserted as the second entry, or as the only
                // entry when the list is empty. For groups [A, B] the result is [A, new, B]. The
                // list is then posted, and the CameraSticker list is refreshed with no listener.
                if (object instanceof TemplatePackageList) {
                    List<TemplatePackageList.TemplateGroupListBean> beanList = ((TemplatePackageList) object).getTemplateGroupListBeanList();
                    if (beanList != null) {
                        TemplatePackageList.TemplateGroupListBean item = new TemplatePackageList.TemplateGroupListBean();
                        item.setNew(true);
                        if (beanList.size() == 0) {
                            beanList.add(item);
                        } else {
                            beanList.add(1, item);
                        }
                    }
                    groupList.postValue(beanList);
                    iTemplateService.refreshTemplateList(TemplateListType.CameraSticker, null);
                }
            }
        });
    }

    /**
     * Sends one request per group. Each callback stores that group's templates in beanMap, using
     * an empty list on failure. The shared map is published once its size equals the number of
     * groups, so observers get one complete map rather than partial results.
     */
    private void loadGroupTemplates() {
        final List<TemplatePackageList.TemplateGroupListBean> groups = groupList.getValue();
        if (groups == null) return;
        final Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> beanMap =
                new HashMap<>();
        final ITemplateService2 templateService = ModuleServiceMgr.getService(ITemplateService2.class);
        for (final TemplatePackageList.TemplateGroupListBean bean : groups) {
            String groupCode = bean.getGroupcode();
            if (!TextUtils.isEmpty(groupCode)) {
                // groupcode must be a numeric string. The parsed value serves as the list id both
                // for the refresh and for reading the templates back.
                final long code = Long.parseLong(groupCode);
                templateService.refreshTemplateList(
                        code,
                        new TemplateRefreshListener() {
                            @Override
                            public void onNetFailed() {
                                beanMap.put(bean, new ArrayList<VidTemplate>());
                                if (beanMap.size() == groups.size()) {
                                    groupTemplates.postValue(beanMap);
                                }
                            }

                            @Override
                            public void onNetSuccess(long requestType) {
                                List<VidTemplate> templateList = ModuleServiceMgr.getService(ITemplateService2.class)
                                        .getVidTemplateList(code);
                                beanMap.put(bean, templateList);
                                if (beanMap.size() == groups.size()) {
                                    groupTemplates.setValue(beanMap);
                                }
                            }
                        }
                );
            } else if (bean.isNew()) {
                templateService.requestTemplateList(TemplateListType.CameraSticker, new TemplateRefreshListener() {
                    @Override
                    public void onNetFailed() {
                        beanMap.put(bean, new ArrayList<VidTemplate>());
                        if (beanMap.size() == groups.size()) {
                            groupTemplates.postValue(beanMap);
                        }
                    }

                    @Override
                    public void onNetSuccess(long requestType) {
                        List<VidTemplate> templateList = templateService.getVidTemplateList(TemplateListType.CameraSticker);
                        beanMap.put(bean, templateList);
                        if (beanMap.size() == groups.size()) {
                            groupTemplates.setValue(beanMap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs only while no group templates have been published. Once a map is set, later reloads
     * re-post the groups but request no templates.
     */
    private void loadGroupsIfEmpty() {
        if (groupList != null && groupTemplates.getValue() == null) {
            TaskManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    loadGroupTemplates();
                }
            });
        }
    }

    /**
     * Saves the current beauty params with the application context. Nothing happens if no params
     * were loaded or set.
     */
    public void applyBeauty() {
        if (beautyBeanData.getValue() != null) {
            beautyBeanData.getValue().save(AppContextHolder.getContext());
        }
    }

    /**
     * Returns null when no filter list has been published. Otherwise every template is unselected
     * first, so an out-of-range index clears the selection and returns null. Index 2 of 5 leaves
     * only that template selected and returns it.
     */
    public VidTemplate selectTemplate(int index) {
        List<VidTemplate> templates = templateList.getValue();
        if (DimenUtils.isEmpty(templates)) {
            return null;
        }
        for (VidTemplate template : templates) {
            template.setSelected(false);
        }
        if (index < 0 || index >= templates.size()) {
            return null;
        }
        VidTemplate vidTemplate = templates.get(index);
        vidTemplate.setSelected(true);
        return vidTemplate;
    }

    /**
     * A null argument is ignored and the current params stay.
     */
    public void setBeautyBean(BeautyParams currentBean) {
        if (currentBean != null) {
            beautyBeanData.setValue(currentBean);
        }
    }
}
