/*
 * Lets the user add photos to a three-column grid from the camera or the gallery, optionally
 * watermarks each one with the current coordinates and address, compresses it, uploads it, and
 * records the server file name in the photoBeans list of the AddPhotoBean passed as an argument.
 * initView must run before initData, because initData reads the bean and immediately drives the
 * views bound there, then builds the adapter from the bean's list. A tap on the add button passes
 * through a permission check, then a photo-count cap, then launches the picker; the chosen file
 * flows through compressImage into uploadFile, which inserts the result at the front of the list.
 * When the bean asks for it, a one-shot location fix is requested at start with up to three
 * retries, and applyLocation lets a caller supply coordinates instead. getPhotoUrls and
 * getPhotoUrlsText read the uploaded names back out for the host screen.
 */
package app.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import com.amap.api.location.AMapLocation;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.DeleteFileApi;
import com.syreno.truckmarket.http.api.UploadFileApi;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.ui.activity.CameraActivity;
import com.syreno.truckmarket.ui.activity.ImageSelectActivity;
import com.syreno.truckmarket.ui.model.AddPhotoBean;
import com.syreno.truckmarket.ui.model.FileBean;
import com.syreno.truckmarket.ui.model.LocationBean;
import com.syreno.truckmarket.ui.model.PhotoBean;

import com.syreno.truckmarket.aop.AppPermission;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import app.base.BaseFragment;
import app.ui.adapter.PhotoAdapter;
import app.ui.util.WatermarkUtils;
import com.example.app.common.CoordinateUtils;
import com.example.app.common.GridSpacingDecoration;
import location.LocationHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import okhttp3.Call;

import dev.utils.common.StringUtils;

import timber.log.Timber;

/**
 * 照片(拍照或者从相册选择)
 */
public final class AddPhotoFragment extends BaseFragment<AppActivity> {

    private AppCompatTextView titleView;
    private RecyclerView photoRecyclerView;
    private AppCompatTextView noPhotoTextView;
    private AppCompatImageView addPhotoImageView;
    private LinearLayoutCompat noPhotoLayout;
    private AppCompatImageView noPhotoImageView;
    private AppCompatTextView explainTextView;
    /**
     * Carries both the display flags (edit mode, location, watermark, gallery or camera, example
     * photo, cap) and the photo list itself; initData replaces it with a default instance when the
     * argument is absent.
     */
    private AddPhotoBean addPhotoBean;
    private PhotoAdapter photoAdapter;
    /**
     * Starts as an empty bean so watermark text can be built before any fix arrives; a successful
     * fix replaces it, while applyLocation updates its fields in place.
     */
    private LocationBean location = new LocationBean();
    private LocationHelper locationClient;
    /**
     * Counts consecutive failed fixes and is reset to 0 on success. Traced: failures take it to 1,
     * 2 and 3, each followed by a retry, and the fourth failure makes it 4, which is over 3 and
     * ends the attempts, so there are four tries in all.
     */
    public int locateRetryCount = 0;

    @LogExecution
    public static AddPhotoFragment newInstance(AddPhotoBean addPhotoBean) {
        AddPhotoFragment fragment = new AddPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("add_photo_type", addPhotoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_photo_fragment;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.tv_title);
        photoRecyclerView = findViewById(R.id.rv_photo);
        noPhotoTextView = findViewById(R.id.tv_no_photo);
        addPhotoImageView = findViewById(R.id.iv_add_photo);
        noPhotoLayout = findViewById(R.id.ll_no_photo);
        noPhotoImageView = findViewById(R.id.iv_no_photo);
        explainTextView = findViewById(R.id.tv_explain);
        // Both the add button and the example-photo image are routed to onClick, which tells them
        // apart by identity.
        setOnClickListener(addPhotoImageView, noPhotoImageView);
    }

    // 压缩图片
    private void compressImage(File imagePath) {
            EasyImgCompress.withSinglePic(getAttachActivity(), imagePath.getAbsolutePath())
                    .maxPx(1200)
                    .maxSize(250)
                    .enableLog(true)
                    .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                        @Override
                        public void onStart() {
                            Timber.d("EasyImgCompress============onStart");
                            showDialog();
                        }

                        @Override
                        public void onSuccess(File file) {
                            Timber.d("EasyImgCompress=====onSuccess " + "图片文件大小为 = " + GBMBKBUtil.getSize(file.length()) + " getAbsolutePath= " + file.getAbsolutePath());
                            // Uploads the compressed output file rather than the input, so the
                            // server receives the reduced image.
                            uploadFile(file);

                        }

                        @Override
                        public void onError(String error) {
                            Timber.d("EasyImgCompress=====onError error = %s", error);
                            toastError("图片压缩失败！");
                            hideDialog();
                        }

                    })
                    .start();
    }

    @Override
    public void initData() {
        // The key must match the one written in newInstance; a missing argument falls back to a
        // default bean so the later field reads do not hit null.
        addPhotoBean = getParcelable("add_photo_type");
        if(addPhotoBean == null){
            addPhotoBean = new AddPhotoBean();
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout, so toggling edit mode
        // does not shift the surrounding views.
        addPhotoImageView.setVisibility(addPhotoBean.isEdit ? View.VISIBLE : View.INVISIBLE);
        if(addPhotoBean.isNeedLocation){
            // Failures thrown while starting location are caught so the rest of initData still
            // sets up the views and the list.
            try {
                getLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotEmpty(addPhotoBean.explain)) {
            explainTextView.setVisibility(View.VISIBLE);
            explainTextView.setText(addPhotoBean.explain);
        } else {
            explainTextView.setVisibility(View.GONE);
        }
        // Disabled by default; updatePhotoVisibility enables it only when the list is empty and an
        // example photo is configured, so taps on a blank placeholder do nothing.
        noPhotoImageView.setEnabled(false);
        updatePhotoVisibility();
        // Falls back to the default title text when the bean gives none.
        titleView.setText(StringUtils.getString(addPhotoBean.title,"拍照"));
        // The adapter is created last, after the empty-state views have been set from the bean's
        // current list.
        initPhotoList();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == addPhotoImageView) {
            // 未获得相机和存储权限时先弹出授权说明
            if (!XXPermissions.isGranted(getAttachActivity(), "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                new XPopup.Builder(getAttachActivity())
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asConfirm("相机信息和存储授权提示",
                                "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。"
                                , "不同意", "同意", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestCameraPermissions();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        Toaster.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                    }
                                }, false).show();
                // Stops here until the user answers; on consent, requestCameraPermissions
                // re-enters onClick with the same view once everything is granted, so the cap
                // check and picker launch run then.
                return;
            }
            // The cap counts every entry in photoBeans. For example, with maxPhotoNum 3 and three
            // photos already listed, the toast is shown and no picker opens.
            if((addPhotoBean.photoBeans.size()) >= addPhotoBean.maxPhotoNum){
                toast("最多拍摄"+addPhotoBean.maxPhotoNum+"张照片,长按删除照片！");
                return;
            }
            if(addPhotoBean.isNeedSelectPhoto){//从相册选
                ImageSelectActivity.start(getAttachActivity(), new ImageSelectActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        // Only data.get(0) is used, so a single image per selection is processed.
                        // Without a location fix the watermark shows whatever the empty
                        // LocationBean holds, and a blank address is replaced with a placeholder
                        // text.
                        if(addPhotoBean.isAddWatermark){//添加水印
                            String latitudeAndLongitude = "    经度："+location.longitude+"  纬度："+location.latitude;
                            String address = StringUtils.isEmpty(location.address) ? "暂无地址" : location.address;
                            // addWatermark returns the file that is then compressed and uploaded,
                            // so the watermark becomes part of the uploaded image.
                            compressImage(WatermarkUtils.addWatermark(getAttachActivity(), new File(data.get(0)), latitudeAndLongitude, address));
                        } else {
                            compressImage(new File(data.get(0)));
                        }
                    }
                });
            }else{//手机拍照
                // The camera path mirrors the gallery path, including the same watermark choice,
                // but receives one File directly; camera errors are shown as a toast and nothing
                // is uploaded.
                CameraActivity.start(getAttachActivity(), new CameraActivity.OnCameraListener() {
                    @Override
                    public void onError(String message) {
                        toastError(message);
                    }

                    @Override
                    public void onSelected(File file) {
                        if(addPhotoBean.isAddWatermark){//添加水印
                            String latitudeAndLongitude = "    经度："+location.longitude+"  纬度："+location.latitude;
                            String address = StringUtils.isEmpty(location.address) ? "暂无地址" : location.address;
                            compressImage(WatermarkUtils.addWatermark(getAttachActivity(), file, latitudeAndLongitude, address));
                        } else {
                            compressImage(file);
                        }
                    }
                });
            }
        } else if(view == noPhotoImageView){
            // Shows the configured example drawable in a full-screen viewer opened from the
            // placeholder image; this is reachable only after updatePhotoVisibility has enabled
            // that view.
            new XPopup.Builder(getAttachActivity())
                    .asImageViewer(noPhotoImageView, addPhotoBean.examplePhotoId, false, -1, -1, 10, false, Color.rgb(32, 36, 46), new SmartGlideImageLoader(R.drawable.ic_photo_load_error),
                            null)
                    .show();
        }
    }



    private void initPhotoList() {
        // The adapter is built over the bean's photoBeans, the same list that uploadFile inserts
        // into and that getPhotoUrls reads.
        photoAdapter = new PhotoAdapter(addPhotoBean.photoBeans);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The tapped cell's image is handed to the viewer as its source view, and the URLs
                // come from getFullUrls, which adds the stored prefix to each name.
                AppCompatImageView imageView = (AppCompatImageView) adapter.getViewByPosition(position, R.id.iv_add_photo);
                if(!addPhotoBean.isEdit){//不允许编辑(不可删除和拍照)
                    new XPopup.Builder(getAttachActivity())
                            .asImageViewer(imageView, position, getFullUrls(addPhotoBean.photoBeans), false, true, -1, -1, 10, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(@NotNull ImageViewerPopupView popupView, int position) {
                                    // Finds the grid cell's image for the page now shown in the
                                    // viewer so the popup can close onto it; null when that cell is
                                    // not bound.
                                    ImageView photoImageView = (ImageView) adapter.getViewByPosition(position, R.id.iv_add_photo);
                                    popupView.updateSrcView(photoImageView);
                                }
                            }, new SmartGlideImageLoader(R.drawable.ic_photo_load_error), null)
                            .show();
                } else {
                    new XPopup.Builder(getAttachActivity())
                            .asImageViewer(imageView, position, getFullUrls(addPhotoBean.photoBeans), false, true, -1, -1, 10, false, Color.rgb(32, 36, 46), new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(@NotNull ImageViewerPopupView popupView, int position) {
                                    ImageView photoImageView = (ImageView) adapter.getViewByPosition(position, R.id.iv_add_photo);
                                    popupView.updateSrcView(photoImageView);
                                }
                            }, new SmartGlideImageLoader(R.drawable.ic_photo_load_error), null)
                            .show();
                }
            }
        });

        photoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Both the edit flag and the take-photo flag are read at the moment of the click,
                // so a later setEdit call changes what a long press does.
                PhotoBean photoBean = (PhotoBean) adapter.getItem(position);
                // Deletion is offered only in edit mode and never for the take-photo cell; the
                // long click is consumed then, so the item click does not open the viewer too.
                if(addPhotoBean.isEdit && !photoBean.isTakePhotoBtn){
                    new XPopup.Builder(getAttachActivity()).isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否删除该照片！", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    //删除
                                    deleteFileTo(photoBean.photoUrl);
                                    photoAdapter.remove(photoBean);
                                    // Switches to the empty-state layout when this was the last
                                    // photo.
                                    updatePhotoVisibility();
                                }
                            })
                            .show();
                    return true;
                }

                return false;
            }
        });

        // With no item animator, removals and the full-list reset in uploadFile redraw without
        // animation.
        photoRecyclerView.setItemAnimator(null);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        // The spacing comes from the base module's dp_3 dimension, converted to whole pixels by
        // the int cast.
        photoRecyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(com.hjq.base.R.dimen.dp_3)));
        photoRecyclerView.setAdapter(photoAdapter);
    }



    /**
     * Returns the stored file names without the display prefix, newest first because uploads
     * insert at index 0, and skips take-photo entries; an empty list yields an empty result.
     */
    public List<String> getPhotoUrls(){
        List<String> photoUrls = new ArrayList<>();
        if(addPhotoBean.photoBeans.size() > 0){
            for(PhotoBean photoBean : addPhotoBean.photoBeans){
                if(!photoBean.isTakePhotoBtn){
                    photoUrls.add(StringUtils.getString(photoBean.photoUrl));
                }
            }
        }
        return photoUrls;
    }

    /**
     * The names are joined with ";". For example, entries "a.jpg" and "b.jpg" give "a.jpg;b.jpg",
     * and an empty list gives "".
     */
    public String getPhotoUrlsText(){
        String photoStr = "";
        if(addPhotoBean.photoBeans.size() >= 1){
            photoStr = joinPhotoUrls(addPhotoBean.photoBeans);
        }
        return photoStr;
    }

    /**
     * Public entry for the host screen: it sends a server delete for the name, then removes every
     * adapter entry whose name equals it. More than one entry is removed if the name repeats.
     */
    public void deletePhoto(String photoUrl){
        EasyHttp.delete(this)
                .api(new DeleteFileApi()
                        .setFileName(photoUrl)).
                request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        // Hides any progress dialog once the request ends, whatever its outcome.
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {

                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
        // Iterates over a copy because photoAdapter.remove changes the adapter's own data list;
        // removing while looping over that list directly would throw
        // ConcurrentModificationException.
        List<PhotoBean> photoBeans = new ArrayList<>(photoAdapter.getData());
        for(PhotoBean photoBean : photoBeans){
            if(photoBean.photoUrl.equals(photoUrl)){
                photoAdapter.remove(photoBean);
            }
        }
        updatePhotoVisibility();
    }

    /**
     * Sends only the server delete; the long-click path calls it and removes the entry from the
     * adapter itself.
     */
    private void deleteFileTo(String photoUrl){
        EasyHttp.delete(this)
                .api(new DeleteFileApi()
                        .setFileName(photoUrl)).
                request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {

                    }

                    @Override
                    public void onStart(Call call) {
                    }
                });
    }

    /**
     * Each name is followed by ";" and the final trailing separator is then trimmed, so no
     * separator is left at the end; a null list gives "".
     */
    private String joinPhotoUrls(List<PhotoBean> photoBeans) {
        StringBuilder photoBuilder = new StringBuilder();
        if(photoBeans != null){
            for (PhotoBean photoBean : photoBeans) {
                if(!photoBean.isTakePhotoBtn){
                    photoBuilder.append(photoBean.photoUrl).append(";");
                }
            }
        }
        return StringUtils.clearEndsWith(photoBuilder.toString(),";");
    }

    @SuppressWarnings("BoundedWildcard")
    private List<Object> getFullUrls(List<PhotoBean> photoBeans) {
        List<Object> fullUrls = new ArrayList<>();
        if(photoBeans != null){
            for (PhotoBean photoBean : photoBeans) {
                if(!photoBean.isTakePhotoBtn){
                    fullUrls.add(MMKV.defaultMMKV().decodeString("fileVisitPrefix")+StringUtils.getString(photoBean.photoUrl));
                }
            }
        }
        return fullUrls;
    }

    /**
     * Toggles between the grid and the placeholder by list size. The example label, image and tap
     * are set only when isSetExamplePhoto is true and examplePhotoId is not -1, which marks an
     * unset example.
     */
    private void updatePhotoVisibility() {
        if (addPhotoBean.photoBeans.size() == 0) {
            photoRecyclerView.setVisibility(View.GONE);
            noPhotoLayout.setVisibility(View.VISIBLE);
            if (addPhotoBean.isSetExamplePhoto && addPhotoBean.examplePhotoId != -1) {
                noPhotoTextView.setText("示例照片");
                noPhotoImageView.setBackground(getResources().getDrawable(addPhotoBean.examplePhotoId));
                noPhotoImageView.setEnabled(true);
            }
        } else {
            photoRecyclerView.setVisibility(View.VISIBLE);
            noPhotoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode decides whether the add button is visible and whether long-press deletion is
     * offered; it is written into the bean so later clicks read the new value.
     */
    public void setEdit(boolean isEdit){
        addPhotoBean.isEdit = isEdit;
        addPhotoImageView.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        updatePhotoVisibility();
    }

    // 上传文件到服务器
    private void uploadFile(File imgFile) {
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(imgFile))
                .request(new HttpCallback<HttpData<FileBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> data) {
                        // The server-returned fileName becomes the entry's photoUrl, inserted at
                        // index 0 so the newest photo shows first; setList then refreshes the grid
                        // from the bean's list.
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.photoUrl = data.getData().fileName;
                        addPhotoBean.photoBeans.add(0,photoBean);
                        photoAdapter.setList(addPhotoBean.photoBeans);
                        updatePhotoVisibility();
                    }
                });
    }

    /**
     * Inflates with attachToRoot false, so the view gets the grid's layout params but is not added
     * to it; the caller places it and the listener goes on the whole row view.
     */
    private View createAddButton(View.OnClickListener listener) {
        View addView = getLayoutInflater().inflate(R.layout.add_photo_view, photoRecyclerView,false);
        ImageView addImageView = addView.findViewById(R.id.iv_add_photo);
        addImageView.setImageResource(R.mipmap.icon_camera_gray);
        addView.setOnClickListener(listener);
        return addView;
    }

    /**
     * 注册相机以及存储权限
     */
    private void requestCameraPermissions() {
        // Re-entering onClick only on a full grant repeats the permission check, which then
        // passes. A partial grant only shows a toast.
        OnPermissionCallback permissionCallback = new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    onClick(addPhotoImageView);
                } else {
                    Toaster.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A permanent denial opens the app's system permission page; if the user grants
                // there, onClick runs again for the add button.
                if (never) {
                    Toaster.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(getAttachActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            onClick(addPhotoImageView);
                        }

                        @Override
                        public void onDenied() {
                            Toaster.show("您已拒绝授予相机以及存储权限！相关功能无法使用！");
                        }
                    });
                } else {
                    Toaster.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }
        };
        // 申请多个权限
        XXPermissions.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .permission("android.permission.CAMERA")
                .request(permissionCallback);
    }

    @AppPermission("android.permission.ACCESS_FINE_LOCATION")
    private void getLocation() throws Exception {
        // 开始定位操作
        if (locationClient == null) {
            locationClient = new LocationHelper(requireActivity());
        }

        showDialog("获取定位中");
        locationClient.setOnceLocation(true);
        locationClient.startLocation();
        locationClient.setOnLocationListener(new LocationHelper.OnLocationListener() {
            @Override
            public void onLocation(double longitude, double latitude, AMapLocation aMapLocation, boolean isSuccess, String message) {
                if (isSuccess) {
                    locateRetryCount = 0; // 重置重试次数
                    // The message from the helper is stored as the address, which the watermark
                    // text later uses.
                    location = new LocationBean(latitude, longitude, message);
                    hideDialog();
                    Timber.e("定位成功+++%s", location.toString());
                } else {
                    locateRetryCount++;
                    if (locateRetryCount > 3) {
                        toastError("获取定位失败！");
                        hideDialog();
                    } else {
                        locationClient.startLocation(); // 重试
                    }
                }
            }
        });
    }

    public void applyLocation(LocationBean location){
        if(location != null){
            // CoordinateUtils.convertCoordinate takes longitude first and returns a map keyed "lat" and
            // "lon". The casts expect Double values. The existing bean is updated in place, and a
            // null argument leaves it unchanged.
            this.location.latitude = (double) CoordinateUtils.convertCoordinate(location.longitude,location.latitude).get("lat");
            this.location.longitude = (double) CoordinateUtils.convertCoordinate(location.longitude,location.latitude).get("lon");
            this.location.address = location.address;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放定位资源
        if (locationClient != null) {
            locationClient.destroy();
        }
    }
}
