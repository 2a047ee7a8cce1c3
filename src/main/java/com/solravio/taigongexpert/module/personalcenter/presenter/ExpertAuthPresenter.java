/*
 * Loads, shows and submits an expert authentication record. load() first asks for the record's
 * state; if the state carries an ID, a second request fetches the stored record as a JSON string.
 * saveAuthInfo then converts the record's four lists (industries, majors, professions, practising
 * certificates) into view beans, shows them and caches them in AppDataCache. submitProcess later
 * reads those cached lists back through buildRequestBody, converts them to the wire bean and posts
 * them with a fresh order number. The AppDataCache lists are the state shared between loading and
 * submitting, so any edit meant to be submitted must be in those lists first.
 */
package com.solravio.taigongexpert.module.personalcenter.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.DVAuthenticationBean;
import com.solravio.taigongexpert.entity.DVAuthenticationInfoResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.Major;
import com.solravio.taigongexpert.entity.PractisingBean;
import com.solravio.taigongexpert.entity.ProfessionBean;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ExpertAuthPresenter {

    /**
     * Target of every callback and owner of each request's Disposable; it is set only in the
     * constructor.
     */
    private QualificationContract.View2 view;

    public ExpertAuthPresenter(QualificationContract.View2 view) {
        this.view = view;
    }

    /**
     * Checks the authentication state and, when it names a record, chains into loadAuthInfo;
     * loading is hidden here only on paths that stop early, otherwise loadAuthInfo hides it.
     */
    private void loadAuthState() {
        String webApiPath = (String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", "");
        // An empty webApiPath ends the load with no request at all, because loadAuthInfo passes
        // that value to its own request.
        if (TextUtils.isEmpty(webApiPath)) {
            view.hideLoading();
            return;
        }
        TaiGongApi.getDvAuthenticationState().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<DVAuthenticationStateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(DVAuthenticationStateResponse response) {
                if (null != response) {
                    DVAuthenticationStateResponse.ResultBean result = response.getResult();
                    // The view gets the state even when result is null, so showAuthenticationState
                    // has to accept null.
                    view.showAuthenticationState(result);
                    // Only a non-empty record ID leads on; the return skips hideLoading because
                    // loadAuthInfo's onComplete or onError hides it later.
                    if (null != result && !TextUtils.isEmpty(result.getID())) {
                        loadAuthInfo(result.getID());
                        return;
                    }
                }
                // Reached for a null response, a null result or an empty ID, where there is
                // nothing more to load.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            // Empty because onNext already either hides loading or hands that job to loadAuthInfo.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Public entry point that starts the chain state, then info, then saveAuthInfo; calling it
     * again re-fetches and re-caches whatever non-empty lists come back.
     */
    public void load() {
        loadAuthState();
    }

    /**
     * Fetches the stored record by the ID taken from the state response. The request is described
     * by fixed string params (domain, Method, typeFullName, pageName, orderConfigId), plus the
     * account ID from preferences and the record ID as orderID.
     */
    private void loadAuthInfo(String id) {
        String webApiPath = (String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", "");
        Map<String, Object> params = new HashMap<>(6);
        params.put("domain", "基础数据");
        params.put("Method", "MarTian.BasicHandler.AjaxOperation.GetEntityOrderByOrderID");
        // AccountId is put as the raw preference value, which is an empty string when none is
        // stored.
        params.put("AccountId", SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        params.put("typeFullName", "MarTian.BasicEntity.YSGBusinessAuthentication");
        // id here is always the non-empty ID checked in loadAuthState.
        params.put("orderID", id);
        // pageName and orderConfigId are the same values submitProcess sends.
        params.put("pageName", "MarTian.Edit.TaiGongZhuanJiaRenZheng");
        params.put("orderConfigId", "c2b90741-e4f0-4f17-b5f7-caf3004a91d9");
        TaiGongApi.getDvAuthenticationInfo(webApiPath, params).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<DVAuthenticationInfoResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(DVAuthenticationInfoResponse response) {
                if (null != response) {
                    // The record arrives as a JSON string rather than a parsed object;
                    // saveAuthInfo parses it.
                    String jsonResult = response.getResult();
                    if (!TextUtils.isEmpty(jsonResult)) {
                        // On this path onSuccess is not called; the view learns of the data only
                        // through the show calls inside saveAuthInfo.
                        saveAuthInfo(jsonResult);
                        return;
                    }
                }
                // A null response or an empty JSON string gives nothing to show, and onSuccess is
                // the only signal sent.
                view.onSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                // Hides loading for both the saveAuthInfo path and the onSuccess path.
                view.hideLoading();
            }
        });
    }

    /**
     * Parses the record JSON with Gson and copies each of its four lists into the view's beans.
     * Each list is shown and cached only when it is non-null and non-empty. An empty list
     * therefore leaves whatever AppDataCache held before in place, and the view receives no call
     * for it.
     */
    private void saveAuthInfo(String jsonResult) {
        DVAuthenticationBean result = new Gson().fromJson(jsonResult, DVAuthenticationBean.class);
        // Logs the re-serialised bean, so the log shows the fields Gson mapped rather than the raw
        // response text.
        Logger.json(new Gson().toJson(result));
        DVAuthenticationBean.FormBean form = result.getForm();
        // Education is forwarded as received; on submit, buildRequestBody takes education from the
        // bundle instead.
        view.setStatus(form.getEducation());

        // Industries and majors come from the form, while the professions and practising lists sit
        // on the top-level bean.
        List<DVAuthenticationBean.Industry> ysgIndustryTypeList = form.getYSGIndustryTypeList();
        if (null != ysgIndustryTypeList && !ysgIndustryTypeList.isEmpty()) {
            List<Industry> industries = new ArrayList<>();
            for (int i = 0; i < ysgIndustryTypeList.size(); i++) {
                DVAuthenticationBean.Industry industry = ysgIndustryTypeList.get(i);
                Industry item = new Industry();
                item.setName(industry.getName());
                item.setId(industry.getID());
                industries.add(item);
            }
            view.showIndustries(industries);
            // The cached list is what buildRequestBody reads on submit.
            AppDataCache.getInstance().setIndustries(industries);
        }

        List<DVAuthenticationBean.Major> ysgEngineeringTypeList = form.getYSGEngineeringTypeList();
        if (null != ysgEngineeringTypeList && !ysgEngineeringTypeList.isEmpty()) {
            List<Major> majors = new ArrayList<>();
            for (int i = 0; i < ysgEngineeringTypeList.size(); i++) {
                DVAuthenticationBean.Major major = ysgEngineeringTypeList.get(i);
                Major item = new Major();
                item.setId(major.getID());
                item.setName(major.getName());
                majors.add(item);
            }
            view.showMajors(majors);
            AppDataCache.getInstance().setMajors(majors);
        }

        List<DVAuthenticationBean.Profession> zhiChenZhengShuLieBiao = result.getZhiChenZhengShuLieBiao();
        if (null != zhiChenZhengShuLieBiao && !zhiChenZhengShuLieBiao.isEmpty()) {
            List<ProfessionBean> professions = new ArrayList<>();
            for (int i = 0; i < zhiChenZhengShuLieBiao.size(); i++) {
                DVAuthenticationBean.Profession profession = zhiChenZhengShuLieBiao.get(i);
                ProfessionBean item = new ProfessionBean();
                // A missing industry title leaves professionName and professionId unset on the
                // bean.
                DVAuthenticationBean.Profession.ProfessionTitle industryTitle = profession.getIndustryTitle();
                if (null != industryTitle) {
                    item.setProfessionName(industryTitle.getProfessionName());
                    item.setProfessionId(industryTitle.getProfessionID());
                }
                item.setId(profession.getID());
                // Field names change on the way: ProfessionalTitle becomes rankIndex and Remark
                // becomes majorName, and buildRequestBody maps them back the same way.
                item.setRankIndex(profession.getProfessionalTitle());
                item.setMajorName(profession.getRemark());
                String timeString = profession.getProTitIssueDate();
                // keep only the date part of a date-time value
                if (!TextUtils.isEmpty(timeString) && timeString.contains("T")) {
                    // indexOf finds the first T, so only the text before it is kept; a value
                    // without T is kept whole, and an empty or null value passes through
                    // unchanged.
                    timeString = timeString.substring(0, timeString.indexOf("T"));
                }
                item.setTime(timeString);
                List<DVAuthenticationBean.Profession.ImageBean> proTitAttachmentInfoList = profession.getProTitAttachmentInfoList();
                if (null != proTitAttachmentInfoList && !proTitAttachmentInfoList.isEmpty()) {
                    // first attachment is the front image, second the back image
                    for (int j = 0; j < proTitAttachmentInfoList.size(); j++) {
                        DVAuthenticationBean.Profession.ImageBean imageBean = proTitAttachmentInfoList.get(j);
                        // Attachments after the second are ignored, and a single attachment sets
                        // only the front fields.
                        if (j == 0) {
                            item.setFrontPath(imageBean.getImagePath());
                            item.setFrontImgId(imageBean.getID());
                        } else if (j == 1) {
                            item.setBackPath(imageBean.getImagePath());
                            item.setBackImgId(imageBean.getID());
                        }
                    }
                }
                // isMain and operate are copied unchanged so buildRequestBody can send them back.
                item.setMain(profession.isMain());
                item.setOperate(profession.getOperate());
                professions.add(item);
            }
            view.showProfessions(professions);
            AppDataCache.getInstance().setProfessions(professions);
        }

        List<DVAuthenticationBean.PractisingCertificate> zhiYeZiGeZhengShuLieBiao = result.getZhiYeZiGeZhengShuLieBiao();
        if (null != zhiYeZiGeZhengShuLieBiao && !zhiYeZiGeZhengShuLieBiao.isEmpty()) {
            List<PractisingBean> practisingBeans = new ArrayList<>();
            for (int i = 0; i < zhiYeZiGeZhengShuLieBiao.size(); i++) {
                DVAuthenticationBean.PractisingCertificate practisingCertificate = zhiYeZiGeZhengShuLieBiao.get(i);
                PractisingBean item = new PractisingBean();
                item.setId(practisingCertificate.getID());
                // A missing employee certificate leaves certificationName and certificationId
                // unset.
                DVAuthenticationBean.PractisingCertificate.EmployeeCertificate employeeCertificate = practisingCertificate.getEmployeeCertificate();
                if (null != employeeCertificate) {
                    item.setCertificationName(employeeCertificate.getCertificationName());
                    item.setCertificationId(employeeCertificate.getID());
                }
                // Here ProfessionalQualificationLevel becomes rankIndex and Remark becomes
                // professionName, the reverse of buildRequestBody's mapping.
                item.setRankIndex(practisingCertificate.getProfessionalQualificationLevel());
                item.setProfessionName(practisingCertificate.getRemark());
                String timeString = practisingCertificate.getIssueDate();
                // keep only the date part of a date-time value
                if (!TextUtils.isEmpty(timeString) && timeString.contains("T")) {
                    // Same first-T cut as for professions.
                    timeString = timeString.substring(0, timeString.indexOf("T"));
                }
                item.setTime(timeString);
                List<DVAuthenticationBean.PractisingCertificate.ImageBean> practiceQualificationAttachmentList = practisingCertificate.getPracticeQualificationAttachmentList();
                if (null != practiceQualificationAttachmentList && !practiceQualificationAttachmentList.isEmpty()) {
                    // first attachment is the front image, second the back image
                    for (int j = 0; j < practiceQualificationAttachmentList.size(); j++) {
                        DVAuthenticationBean.PractisingCertificate.ImageBean imageBean = practiceQualificationAttachmentList.get(j);
                        // Same position rule as for professions: index 0 is front, index 1 is
                        // back, and the rest are ignored.
                        if (j == 0) {
                            item.setFrontPath(imageBean.getImagePath());
                            item.setFrontImgId(imageBean.getID());
                        } else if (j == 1) {
                            item.setBackPath(imageBean.getImagePath());
                            item.setBackImgId(imageBean.getID());
                        }
                    }
                }
                item.setMain(practisingCertificate.isMain());
                item.setOperate(practisingCertificate.getOperate());
                practisingBeans.add(item);
            }
            view.showPractisingList(practisingBeans);
            // Stored for buildRequestBody, like the other three lists.
            AppDataCache.getInstance().setPractisings(practisingBeans);
        }
    }

    /**
     * Builds the JSON sent as jsonData from orderNo, the record id, education and the four
     * AppDataCache lists, reversing saveAuthInfo's mapping. Industries and majors are set on the
     * form only when non-empty, so otherwise those fields stay unset. The professions and
     * practising lists are always set, even when empty.
     */
    private String buildRequestBody(String orderNo, String id, int education) {
        DVAuthenticationBean dvAuthenticationBean = new DVAuthenticationBean();
        dvAuthenticationBean.setID(id);
        DVAuthenticationBean.FormBean formBean = new DVAuthenticationBean.FormBean();
        formBean.setOrderNo(orderNo);
        // AgainCredit is always sent as false.
        formBean.setAgainCredit(false);
        formBean.setEducation(education);
        List<Industry> industries = AppDataCache.getInstance().getIndustries();
        // The cached list is dereferenced directly, so AppDataCache must return a list here, not
        // null; the same holds for the other three getters.
        if (!industries.isEmpty()) {
            List<DVAuthenticationBean.Industry> ysgIndustryTypeList = new ArrayList<>();
            for (int i = 0; i < industries.size(); i++) {
                Industry industry = industries.get(i);
                DVAuthenticationBean.Industry item = new DVAuthenticationBean.Industry();
                item.setID(industry.getId());
                item.setName(industry.getName());
                ysgIndustryTypeList.add(item);
            }
            formBean.setYSGIndustryTypeList(ysgIndustryTypeList);
        }
        List<Major> majors = AppDataCache.getInstance().getMajors();
        if (!majors.isEmpty()) {
            List<DVAuthenticationBean.Major> ysgEngineeringTypeList = new ArrayList<>();;
            for (int i = 0; i < majors.size(); i++) {
                Major major = majors.get(i);
                DVAuthenticationBean.Major item = new DVAuthenticationBean.Major();
                item.setID(major.getId());
                item.setName(major.getName());
                ysgEngineeringTypeList.add(item);
            }
            formBean.setYSGEngineeringTypeList(ysgEngineeringTypeList);
        }
        List<DVAuthenticationBean.Profession> zhiChenZhengShuLieBiao = new ArrayList<>();
        List<ProfessionBean> professions = AppDataCache.getInstance().getProfessions();
        for (int i = 0; i < professions.size(); i++) {
            ProfessionBean professionBean = professions.get(i);
            DVAuthenticationBean.Profession item = new DVAuthenticationBean.Profession();
            // Only the profession ID goes into the title, so the profession name read in
            // saveAuthInfo is not sent back.
            DVAuthenticationBean.Profession.ProfessionTitle professionTitle = new DVAuthenticationBean.Profession.ProfessionTitle();
            professionTitle.setProfessionID(professionBean.getProfessionId());
            String professionId = professionBean.getId();
            // entries without an id get a generated one
            if (TextUtils.isEmpty(professionId)) {
                // For example, a cached entry with an empty id is sent with a new random UUID
                // string, while one that came from saveAuthInfo keeps its server ID.
                professionId = UUID.randomUUID().toString();
            }
            item.setID(professionId);
            item.setIndustryTitle(professionTitle);
            item.setProfessionalTitle(professionBean.getRankIndex());
            item.setRemark(professionBean.getMajorName());
            item.setProTitIssueDate(professionBean.getTime());
            item.setOperate(professionBean.getOperate());
            item.setMain(professionBean.isMain());
            // Image entries carry only their ID; image paths are not sent.
            List<DVAuthenticationBean.Profession.ImageBean> proTitAttachmentInfoList = new ArrayList<>();
            String frontImgId = professionBean.getFrontImgId();
            if (!TextUtils.isEmpty(frontImgId)) {
                DVAuthenticationBean.Profession.ImageBean imageBean = new DVAuthenticationBean.Profession.ImageBean();
                imageBean.setID(frontImgId);
                proTitAttachmentInfoList.add(imageBean);
            }
            String backImgId = professionBean.getBackImgId();
            // List position carries front and back, so with no front id the back id lands at index
            // 0, where saveAuthInfo would later read it as the front.
            if (!TextUtils.isEmpty(backImgId)) {
                DVAuthenticationBean.Profession.ImageBean imageBean = new DVAuthenticationBean.Profession.ImageBean();
                imageBean.setID(backImgId);
                proTitAttachmentInfoList.add(imageBean);
            }
            item.setProTitAttachmentInfoList(proTitAttachmentInfoList);
            zhiChenZhengShuLieBiao.add(item);
        }
        dvAuthenticationBean.setZhiChenZhengShuLieBiao(zhiChenZhengShuLieBiao);
        List<DVAuthenticationBean.PractisingCertificate> zhiYeZiGeZhengShuLieBiao = new ArrayList<>();
        List<PractisingBean> practisings = AppDataCache.getInstance().getPractisings();
        for (int i = 0; i < practisings.size(); i++) {
            PractisingBean practisingBean = practisings.get(i);
            DVAuthenticationBean.PractisingCertificate item = new DVAuthenticationBean.PractisingCertificate();
            String practisingId = practisingBean.getId();
            // entries without an id get a generated one
            if (TextUtils.isEmpty(practisingId)) {
                practisingId = UUID.randomUUID().toString();
            }
            item.setID(practisingId);
            item.setProfessionalQualificationLevel(practisingBean.getRankIndex());
            item.setRemark(practisingBean.getProfessionName());
            item.setIssueDate(practisingBean.getTime());
            item.setOperate(practisingBean.getOperate());
            item.setMain(practisingBean.isMain());
            DVAuthenticationBean.PractisingCertificate.EmployeeCertificate employeeCertificate = new DVAuthenticationBean.PractisingCertificate.EmployeeCertificate();
            // Only the certificate ID is sent; certificationName is not.
            employeeCertificate.setID(practisingBean.getCertificationId());
            item.setEmployeeCertificate(employeeCertificate);
            List<DVAuthenticationBean.PractisingCertificate.ImageBean> practiceQualificationAttachmentList = new ArrayList<>();;
            String frontImgId = practisingBean.getFrontImgId();
            if (!TextUtils.isEmpty(frontImgId)) {
                DVAuthenticationBean.PractisingCertificate.ImageBean imageBean = new DVAuthenticationBean.PractisingCertificate.ImageBean();
                imageBean.setID(frontImgId);
                practiceQualificationAttachmentList.add(imageBean);
            }
            String backImgId = practisingBean.getBackImgId();
            if (!TextUtils.isEmpty(backImgId)) {
                DVAuthenticationBean.PractisingCertificate.ImageBean imageBean = new DVAuthenticationBean.PractisingCertificate.ImageBean();
                imageBean.setID(backImgId);
                practiceQualificationAttachmentList.add(imageBean);
            }
            item.setPracticeQualificationAttachmentList(practiceQualificationAttachmentList);
            zhiYeZiGeZhengShuLieBiao.add(item);
        }
        dvAuthenticationBean.setZhiYeZiGeZhengShuLieBiao(zhiYeZiGeZhengShuLieBiao);
        dvAuthenticationBean.setForm(formBean);
        // A default Gson leaves null fields out of the JSON, so fields left unset above do not
        // appear in the body.
        return new Gson().toJson(dvAuthenticationBean);
    }

    /**
     * Submits the authentication. getAutoNumber supplies an order number, then flatMap builds the
     * request params and posts them to webApiPath. The bundle and the cache are read only once
     * that number arrives. The bundle keys are order_id (optional), operate and educationIndex.
     */
    public void submitProcess(Bundle bundle) {
        TaiGongApi.getAutoNumber().flatMap((Function<String, ObservableSource<DVAuthenticationResponse>>) orderNo -> {
            Map<String, Object> params = new HashMap<>(7);
            params.put("Method", "MarTian.BasicHandler.AjaxOperation.SubmitProcess");
            params.put("pageName", "MarTian.Edit.TaiGongZhuanJiaRenZheng");
            params.put("orderConfigId", "c2b90741-e4f0-4f17-b5f7-caf3004a91d9");
            String id = bundle.getString("order_id");
            // With no order_id a random UUID is used, and the same id goes into both orderId and
            // the bean ID set in buildRequestBody.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            params.put("orderId", id);
            // Bundle.getInt returns 0 for an absent key, so operate defaults to 0.
            params.put("operate", bundle.getInt("operate"));
            // educationIndex also falls back to 0 when absent.
            params.put("jsonData", buildRequestBody(orderNo, id, bundle.getInt("educationIndex", 0)));
            params.put("AccountId", (String) SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
            // Logs the full params, including the JSON body, before the request is sent.
            Logger.json(new Gson().toJson(params));
            return TaiGongApi.getDvAuthentication((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""), params);
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<DVAuthenticationResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }

            @Override
            public void onNext(DVAuthenticationResponse response) {
                if (null != response) {
                    // State 1 calls onFailure; any other state shows getErr() as a toast. Neither
                    // branch hides loading, which is left to onComplete or onError.
                    if (response.getState() == 1) {
                        view.onFailure();
                    } else {
                        ToastUtils.showToast(response.getErr());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                // Hides loading after either onNext branch, since neither does so itself.
                view.hideLoading();
            }
        });
    }
}
