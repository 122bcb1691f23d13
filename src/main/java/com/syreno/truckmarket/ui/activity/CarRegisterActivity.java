/*
 * Collects a vehicle's registration data into the CarDataBean passed in the intent: eight photo
 * slots, typed fields, dates and dictionary choices. The bean then either goes back to the caller
 * or is submitted to the server. The bean's intentType sets the mode. 2 is a read-only view, 1 and
 * 4 prefill an editable form, 0 and 1 return the edited bean as the activity result, and 3 and 4
 * go through plate confirmation, an agreement query, an ownership check and the register request.
 * Tapping a photo slot records it in photoType, and the popup choice then leads to the picker,
 * compression, upload and, unless the slot's OCR type is NO_OCR_PHOTO, OCR that fills the form.
 * carData is the shared state that every listener writes into and the submit path reads.
 */
package com.syreno.truckmarket.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.hjq.base.BaseActivity;
import com.hjq.widget.view.SubmitButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.syreno.truckmarket.R;
import com.syreno.truckmarket.aop.LogExecution;
import com.syreno.truckmarket.aop.SingleClick;
import com.syreno.truckmarket.app.AppActivity;
import com.syreno.truckmarket.http.api.CarRegisterApi;
import com.syreno.truckmarket.http.api.GetCanRegisterPlateApi;
import com.syreno.truckmarket.http.api.GetCarIsQueryAgreementApi;
import com.syreno.truckmarket.http.api.RegisterApi;
import com.syreno.truckmarket.http.api.UniversalOCRApi;
import com.syreno.truckmarket.http.api.UploadFileApi;
import com.syreno.truckmarket.http.glide.GlideApp;
import com.syreno.truckmarket.http.model.HttpData;
import com.syreno.truckmarket.manager.InputTextManager;
import com.syreno.truckmarket.ui.dialog.ContentDialog;
import com.syreno.truckmarket.ui.model.CarAgreementModel;
import com.syreno.truckmarket.ui.model.CarDataBean;
import com.syreno.truckmarket.ui.model.FileBean;
import com.syreno.truckmarket.ui.model.OCRBean;
import com.syreno.truckmarket.ui.model.OCRWordsBean;
import com.syreno.truckmarket.ui.model.SelectCarListBean;
import com.syreno.truckmarket.ui.model.TypeBean;
import com.syreno.truckmarket.ui.popup.ExamplePhotoPopup;
import com.example.app.common.CoordinateUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;
import com.zs.easy.imgcompress.util.GBMBKBUtil;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Activity holding the registration form; it also acts as the editor-action listener for the plate
 * field.
 */
public final class CarRegisterActivity extends AppActivity implements TextView.OnEditorActionListener {


    // photo slot being handled: 5/6 licence pages, 8 insurance, 101-105 further vehicle photos
    private int photoType = 5;


    private AppCompatImageView drivingLicenseFrontImage;

    private AppCompatImageView drivingLicenseBackImage;

    private AppCompatImageView carAllPhotoImage;

    private AppCompatImageView insuranceImage;

    private AppCompatEditText plateNoEdit;

    private AppCompatTextView plateColorView;

    private AppCompatTextView carTypeView;

    private AppCompatEditText vinEdit;

    private AppCompatEditText engineNoEdit;

    private AppCompatTextView energyTypeView;

    private AppCompatEditText issuingAuthorityEdit;

    private AppCompatEditText ratifiedLoadEdit;

    private AppCompatEditText totalWeightEdit;

    private AppCompatEditText roadTransportLicenseEdit;

    private AppCompatEditText possessorEdit;

    private AppCompatTextView openingDateView;

    private AppCompatTextView coverNoteEndView;

    private AppCompatTextView vehicleLicenseEndView;

    private AppCompatTextView vehicleLicenseRegisterView;

    private AppCompatTextView operationEndView;
    /**
     * Container of the submit button; setFieldsEnabled hides it in read-only mode.
     */
    private FrameLayout registerFrame;
    /**
     * Shows progress, error, success and reset states while validating and during the agreement
     * and register requests.
     */
    private SubmitButton submitButton;
    private AppCompatImageView carHeadImage;
    private AppCompatImageView carTailImage;
    private LinearLayoutCompat basicInfoLayout;
    private AppCompatTextView basicInfoTitleView;
    private AppCompatTextView roadTransportEndView;
    /**
     * Checked means the vehicle is the driver's own (carOwner 1); its listener keeps the
     * affiliation photo row in step.
     */
    private SwitchButton ownSwitch;
    private AppCompatImageView affiliationImage;
    private AppCompatEditText brandEdit;
    private AppCompatEditText outerSizeEdit;
    private AppCompatEditText archivesEdit;
    /**
     * Checked stores upPermit 0, unchecked stores 1.
     */
    private SwitchButton permissionSwitch;
    private AppCompatImageView yearValidityImage;
    private RelativeLayout affiliationLayout;

    /**
     * The bean being edited, read from the "intent_details" extra. Switches, pickers, uploads and
     * OCR dates write into it directly, while typed text is copied in only after submit validation
     * passes.
     */
    private CarDataBean carData;

    /**
     * Default MMKV store, read here only for the remembered "vehicletonnage" and "grossmass"
     * values used when no weight is known.
     */
    private MMKV storage;

    /**
     * Copy of carData.intentType. 2 is read-only, 1 and 4 edit an existing vehicle, 0 and 1 end by
     * returning the bean, and 3 and 4 end by submitting it.
     */
    private int intentType;

    public List<String> menuItems = new ArrayList<>();

    /**
     * False only in mode 2. It disables the inputs, hides the register frame, fills missing values
     * with two spaces and makes photo taps preview instead of opening the action popup.
     */
    private boolean editable = true;

    /**
     * Default body of the agreement dialog. checkAgreementStatus may replace it with the server's
     * template, and buildAgreementText turns the "车辆所有权声明" phrase in it into a link.
     */
    private String agreementText = "  请阅读以下内容，并保证提交信息真实准确：当您注册的车辆登记在其他人名下(包括不限于公司、其他组织），您可以在车辆注册页面，自己选择非自有车辆，拍照上传《挂靠协议》或《车主声明》等文件材料，增加审核通过率；或者平台会在您点击“我已阅读并同意”并且车辆审核通过后，自动生成一份《车辆所有权声明》。当您注册的车辆登记在您本人名下，则声明协议不会对外展示。";

    /**
     * Page opened by that link; the agreement query can overwrite it.
     */
    private String agreementUrl = "http://www.company.example/agreement_kl.html";

    /**
     * Set by the agreement query. True routes submission through checkOwnership; false submits
     * directly once a non-own vehicle has its affiliation photo.
     */
    private boolean queryAgreed = false;

    /**
     * Example picture handed to ExamplePhotoPopup; -100 is passed for the insurance and
     * affiliation slots, which have no example resource.
     */
    private int exampleResId = -100;

    /**
     * Choices shown in the photo popup; their values "1", "2" and "3" are what the popup's dismiss
     * callback compares for take photo, view and delete.
     */
    private List<TypeBean> exampleTypes = new ArrayList<>();

    /**
     * Kept in a field so the dismiss callback can ask this same instance which action was chosen.
     */
    private ExamplePhotoPopup examplePopup;

    private String exampleTitle;

    private String exampleDesc;

    /**
     * Opens the screen for a result. The listener hears nothing when the returned intent is null,
     * for example when the screen closes without a result. With an intent, RESULT_OK delivers the
     * returned bean and any other code calls onCancel.
     */
    @LogExecution
    public static void start(BaseActivity activity, CarDataBean data, OnRegisterListener listener) {
        Intent intent = new Intent(activity, CarRegisterActivity.class);
        intent.putExtra("intent_details", data);
        activity.startActivityForResult(intent, (resultCode, data1) -> {
            if (listener != null && data1 != null) {
                if (resultCode == RESULT_OK) {
                    CarDataBean result = data1.getParcelableExtra("intent_result_data");
                    listener.onResult(result);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Starts the screen with no result callback, so a result set by finishWithResult or
     * submitRegister is not delivered to this caller.
     */
    @LogExecution
    public static void start(Context context, CarDataBean data) {
        Intent intent = new Intent(context, CarRegisterActivity.class);
        intent.putExtra("intent_details", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.car_register_activity;
    }

    /**
     * Binds every view and routes the photo slots, date views, option views and submit button to
     * onClick. The plate field also gets the done-key listener and a watcher that checks the plate
     * while it has focus.
     */
    @Override
    public void initView() {
        drivingLicenseFrontImage = findViewById(R.id.img_vehicle_license_front_photo);
        drivingLicenseBackImage = findViewById(R.id.img_vehicle_license_reverse_photo);
        carAllPhotoImage = findViewById(R.id.img_operation_photo);
        insuranceImage = findViewById(R.id.img_insurance_licence_photo);
        carHeadImage = findViewById(R.id.img_car_head_photo);
        carTailImage = findViewById(R.id.img_car_end_photo);
        plateNoEdit = findViewById(R.id.et_plate_no);
        plateColorView = findViewById(R.id.tv_plate_color);
        carTypeView = findViewById(R.id.tv_car_type);
        vinEdit = findViewById(R.id.et_vehicle_identification_no);
        engineNoEdit = findViewById(R.id.et_engine_no);
        energyTypeView = findViewById(R.id.tv_energy_type);
        issuingAuthorityEdit = findViewById(R.id.et_licence_issuing_authority);
        ratifiedLoadEdit = findViewById(R.id.et_ratified_load_capacity);
        totalWeightEdit = findViewById(R.id.et_total_weight);
        roadTransportLicenseEdit = findViewById(R.id.et_road_transport_license_no);
        possessorEdit = findViewById(R.id.et_possessor);
        openingDateView = findViewById(R.id.tv_opening_date);
        coverNoteEndView = findViewById(R.id.tv_cover_note_end_date);
        vehicleLicenseEndView = findViewById(R.id.tv_vehicle_license_end_date);
        vehicleLicenseRegisterView = findViewById(R.id.tv_vehicle_license_register_date);
        operationEndView = findViewById(R.id.tv_operation_end_date);
        registerFrame = findViewById(R.id.fl_register);
        basicInfoTitleView = findViewById(R.id.tv_basic_info_title);
        submitButton = findViewById(R.id.sb_register);
        basicInfoLayout = findViewById(R.id.ll_basic_info);
        ownSwitch = findViewById(R.id.sb_is_own);
        roadTransportEndView = findViewById(R.id.tv_road_transport_license_end_date);
        affiliationImage = findViewById(R.id.img_car_affiliation_photo);
        yearValidityImage = findViewById(R.id.img_car_year_validity_photo);
        affiliationLayout = findViewById(R.id.rl_car_affiliation_photo);
        brandEdit = findViewById(R.id.et_brand);
        outerSizeEdit = findViewById(R.id.et_outer_size);
        archivesEdit = findViewById(R.id.et_archives_number);
        permissionSwitch = findViewById(R.id.sb_is_car_permission);
        setOnClickListener(yearValidityImage, affiliationImage, carHeadImage, carTailImage, drivingLicenseFrontImage, drivingLicenseBackImage, carAllPhotoImage, insuranceImage, plateColorView, carTypeView, energyTypeView, openingDateView,
                coverNoteEndView, roadTransportEndView, vehicleLicenseRegisterView, vehicleLicenseEndView, operationEndView, submitButton);
        plateNoEdit.setOnEditorActionListener(this);
        plateNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked while the user types; text the screen sets itself (the car's own plate, the OCR
                // result) is not checked here.
                if (plateNoEdit.hasFocus() && StringUtils.isNotEmpty(s.toString())) {
                    checkPlateRegistered();
                }
            }
        });

    }

    /**
     * Builds the popup choices, loads the bean and sets the mode. It relies on initView having
     * bound the views, because it fills and enables them.
     */
    @Override
    public void initData() {
        menuItems.add("拍照");
        menuItems.add("查看");
        menuItems.add("删除");
        exampleTypes.add(new TypeBean("拍照", "1"));
        exampleTypes.add(new TypeBean("查看", "2"));
        exampleTypes.add(new TypeBean("删除", "3"));
        storage = MMKV.defaultMMKV();
        carData = getParcelable("intent_details");
        // Without a bean there is nothing to edit, so it warns and closes; returning keeps the
        // switch setup below from touching a null carData.
        if (carData == null) {
            toast("数据错误！");
            finish();
            return;
        }
        intentType = carData.intentType;

        // Read-only mode fills the fields and shows the basic-info section without registering the
        // edits with InputTextManager.
        if (intentType == 2) {
            editable = false;
            fillFormFields();
            basicInfoLayout.setVisibility(View.VISIBLE);
            basicInfoTitleView.setText("基本信息");
        } else {
            editable = true;
            basicInfoTitleView.setText("请先上传照片信息！");
            // Registers these ten edits with InputTextManager against the submit button; the road
            // transport licence edit is not in the set.
            InputTextManager.with(CarRegisterActivity.this).addView(plateNoEdit).addView(vinEdit).addView(engineNoEdit).addView(issuingAuthorityEdit).addView(ratifiedLoadEdit).addView(totalWeightEdit).addView(possessorEdit).addView(brandEdit).addView(outerSizeEdit).addView(archivesEdit).setMain(submitButton).build();
            // Edit modes 1 and 4 prefill the form, switch the button and title to modify wording,
            // and show the basic-info section at once. A new registration shows that section only
            // after its first successful upload.
            if (intentType == 1 || intentType == 4) {
                basicInfoLayout.setVisibility(View.VISIBLE);
                basicInfoTitleView.setText("基本信息");
                submitButton.setText("修 改");
                setTitle("车辆修改");
                fillFormFields();
            }
        }
        // Checked sets carOwner 1 and hides the affiliation photo row; unchecked sets carOwner 2
        // and shows it. checkOwnership unchecks the switch itself when the owner name looks like
        // an organisation.
        ownSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    affiliationLayout.setVisibility(View.GONE);
                    CarRegisterActivity.this.carData.carOwner = 1;
                } else {
                    affiliationLayout.setVisibility(View.VISIBLE);
                    CarRegisterActivity.this.carData.carOwner = 2;
                }
            }
        });
        permissionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CarRegisterActivity.this.carData.upPermit = isChecked ? 0 : 1;
            }
        });
        permissionSwitch.setEnabled(editable);
        // The switches get their state after their listeners are attached, so any state change
        // made here also passes through them and writes the value back into carData.
        permissionSwitch.setChecked(carData.upPermit == 0);
        // Any carOwner other than 2 turns the own switch on; if that flips the switch, the
        // listener stores carOwner 1.
        ownSwitch.setChecked(carData.carOwner != 2);
        // Applied last so the enabled state matches editable after fillFormFields has written the
        // values.
        setFieldsEnabled();
    }

    /**
     * Copies the bean into the views. Plate colour, car type and fuel type are stored as
     * dictionary codes and shown through CoordinateUtils.getDictLabel. Dates are long timestamps
     * shown as yyyy-MM-dd, with zero or below meaning unset. Photos are reloaded at the end
     * through refreshPhotos.
     */
    private void fillFormFields() {
        {
            String emptyTxt = "";
            // In read-only mode missing values are written as two spaces rather than an empty
            // string, so an unset read-only field still holds text.
            if (!editable) {
                emptyTxt = "  ";
            }
            plateNoEdit.setText(StringUtils.getString(carData.platenum, emptyTxt));
            plateColorView.setText(StringUtils.getString(CoordinateUtils.getDictLabel(carData.vehicleplatecolorcode, "plateNumberColor")));
            carTypeView.setText(StringUtils.getString(CoordinateUtils.getDictLabel(carData.category, "registCarType")));
            energyTypeView.setText(StringUtils.getString(CoordinateUtils.getDictLabel(carData.fueltype, "fuelType")));
            vinEdit.setText(StringUtils.getString(carData.vin, emptyTxt));
            engineNoEdit.setText(StringUtils.getString(carData.enginenum, emptyTxt));
            issuingAuthorityEdit.setText(StringUtils.getString(carData.registcontrol, emptyTxt));
            // A weight of 0 counts as unset: the last value remembered under "vehicletonnage" is
            // used, else "34". Total weight below does the same with "grossmass" and "40".
            ratifiedLoadEdit.setText(StringUtils.getString(carData.vehicletonnage == 0 ? StringUtils.getString(storage.decodeString("vehicletonnage"), "34") : carData.vehicletonnage));
            totalWeightEdit.setText(StringUtils.getString(carData.grossmass == 0 ? StringUtils.getString(storage.decodeString("grossmass"), "40") : carData.grossmass));
            roadTransportLicenseEdit.setText(StringUtils.getString(carData.roadtransportcertificatenumber, emptyTxt));
            possessorEdit.setText(StringUtils.getString(carData.ownername, emptyTxt));
            brandEdit.setText(StringUtils.getString(carData.vehicleBrand, emptyTxt));
            outerSizeEdit.setText(StringUtils.getString(carData.outerSize, emptyTxt));
            archivesEdit.setText(StringUtils.getString(carData.archivesNumber, emptyTxt));
            openingDateView.setText(carData.issuedate <= 0 ? emptyTxt : DateUtils.formatTime(carData.issuedate, "yyyy-MM-dd"));
            coverNoteEndView.setText(carData.insurancedate <= 0 ? emptyTxt : DateUtils.formatTime(carData.insurancedate, "yyyy-MM-dd"));
            roadTransportEndView.setText(carData.loadLicenseValidity <= 0 ? emptyTxt : DateUtils.formatTime(carData.loadLicenseValidity, "yyyy-MM-dd"));
            vehicleLicenseEndView.setText(carData.drivingLicenseValidity <= 0 ? emptyTxt : DateUtils.formatTime(carData.drivingLicenseValidity, "yyyy-MM-dd"));
            vehicleLicenseRegisterView.setText(carData.registdate <= 0 ? emptyTxt : DateUtils.formatTime(carData.registdate, "yyyy-MM-dd"));
            operationEndView.setText(carData.operateddate <= 0 ? emptyTxt : DateUtils.formatTime(carData.operateddate, "yyyy-MM-dd"));
            refreshPhotos();
        }
    }

    /**
     * Applies editable to every text, choice and date input and hides the register frame when
     * read-only. The photo views are left enabled, so taps still reach showPhotoExample for
     * preview.
     */
    private void setFieldsEnabled() {
        plateNoEdit.setEnabled(editable);
        plateColorView.setEnabled(editable);
        carTypeView.setEnabled(editable);
        energyTypeView.setEnabled(editable);
        vinEdit.setEnabled(editable);
        engineNoEdit.setEnabled(editable);
        issuingAuthorityEdit.setEnabled(editable);
        ratifiedLoadEdit.setEnabled(editable);
        totalWeightEdit.setEnabled(editable);
        roadTransportLicenseEdit.setEnabled(editable);
        possessorEdit.setEnabled(editable);
        brandEdit.setEnabled(editable);
        outerSizeEdit.setEnabled(editable);
        archivesEdit.setEnabled(editable);

        openingDateView.setEnabled(editable);
        coverNoteEndView.setEnabled(editable);
        roadTransportEndView.setEnabled(editable);
        vehicleLicenseEndView.setEnabled(editable);
        vehicleLicenseRegisterView.setEnabled(editable);
        operationEndView.setEnabled(editable);

        registerFrame.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler for all bound views. Submit validates and branches by intentType. A photo slot
     * records photoType and its current file name, then falls through to showPhotoExample at the
     * end. Date and option views open their pickers and return.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        String exampleImage = null;
        // Validation is an if-else chain, so only the first missing item is shaken and reported,
        // in the order photos, then texts and choices, then dates. The insurance photo,
        // affiliation photo, archives number, opening date and operation end date are not required
        // here.
        if (view == submitButton) {
            String msg = null;
            if (StringUtils.isEmpty(carData.drivingLicenseFrontPhoto)) {
                drivingLicenseFrontImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄行驶证正面照";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carData.drivingLicenseBackPhoto)) {
                drivingLicenseBackImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄行驶证侧面照";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carData.carAllPhoto)) {
                carAllPhotoImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄车辆照片";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carData.carHeardPhoto)) {
                carHeadImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄牵引车道路行驶证照片";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carData.carTailPhoto)) {
                carTailImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄挂车道路行驶证照片";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carData.yearValidity)) {
                yearValidityImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = "请拍摄行驶证年审照片";
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(plateNoEdit.getText().toString())) {
                plateNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_plate_no);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(plateColorView.getText().toString())) {
                plateColorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_plate_color);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(carTypeView.getText().toString())) {
                carTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_car_type);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(vinEdit.getText().toString())) {
                vinEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_vehicle_identification_no);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(engineNoEdit.getText().toString())) {
                engineNoEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_engine_no);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(energyTypeView.getText().toString()) || carData.fueltype == null) {
                energyTypeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_energy_type);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(issuingAuthorityEdit.getText().toString())) {
                issuingAuthorityEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_licence_institution);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(ratifiedLoadEdit.getText().toString())) {
                ratifiedLoadEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_ratified_load_capacity);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(totalWeightEdit.getText().toString())) {
                totalWeightEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_total_weight);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(possessorEdit.getText().toString())) {
                possessorEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_possessor);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(brandEdit.getText().toString())) {
                brandEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_brand);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(outerSizeEdit.getText().toString())) {
                outerSizeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_outer_size);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(roadTransportLicenseEdit.getText().toString())) {
                roadTransportLicenseEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_txt_road_transport_license_no);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(roadTransportEndView.getText().toString())) {
                roadTransportEndView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_select_date);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(vehicleLicenseEndView.getText().toString())) {
                vehicleLicenseEndView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_select_date);
                submitButton.showError(3000);
            } else if (StringUtils.isEmpty(vehicleLicenseRegisterView.getText().toString())) {
                vehicleLicenseRegisterView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                msg = getString(R.string.hint_select_date);
                submitButton.showError(3000);
            }
            if (!StringUtils.isEmpty(msg)) {
                toastWarning(msg);
                return;
            }
            // Typed text reaches the bean only after validation passes. Both weights go through
            // Double.parseDouble, so a typed "34" is stored as 34.0.
            hideKeyboard(getCurrentFocus());
            carData.platenum = plateNoEdit.getText().toString();
            carData.vin = vinEdit.getText().toString();
            carData.enginenum = engineNoEdit.getText().toString();
            carData.registcontrol = issuingAuthorityEdit.getText().toString();
            carData.vehicletonnage = Double.parseDouble(ratifiedLoadEdit.getText().toString());
            carData.grossmass = Double.parseDouble(totalWeightEdit.getText().toString());
            carData.roadtransportcertificatenumber = roadTransportLicenseEdit.getText().toString();
            carData.ownername = possessorEdit.getText().toString();
            carData.vehicleBrand = brandEdit.getText().toString();
            carData.outerSize = outerSizeEdit.getText().toString();
            carData.archivesNumber = archivesEdit.getText().toString();

            // Modes 0 and 1 hand the bean back with no request. Modes 3 and 4 first ask the user
            // to confirm the plate, and only the confirm starts the agreement query and the server
            // path.
            if (intentType == 0 || intentType == 1) {
                finishWithResult();
            } else if (intentType == 3 || intentType == 4) {
                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", "请确认注册车牌是否为：" + carData.platenum + " ?",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkAgreementStatus();
                            }
                        },
                        new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }
                ).show();
            }
            // Returning here keeps a submit tap from reaching showPhotoExample.
            return;
        } else if (view == drivingLicenseFrontImage) {
            // These slot numbers must match the ones in showPhotoExample, uploadPhoto and the
            // delete branch. photoType is the only link between a tap and the bean field that
            // later receives the uploaded file name.
            photoType = 5;
            exampleImage = carData.drivingLicenseFrontPhoto;
        } else if (view == drivingLicenseBackImage) {
            photoType = 6;
            exampleImage = carData.drivingLicenseBackPhoto;
        } else if (view == carAllPhotoImage) {
            photoType = 103;
            exampleImage = carData.carAllPhoto;
        } else if (view == insuranceImage) {
            photoType = 8;
            exampleImage = carData.insurancecertificatefileid;
        } else if (view == carHeadImage) {
            photoType = 101;
            exampleImage = carData.carHeardPhoto;
        } else if (view == carTailImage) {
            photoType = 102;
            exampleImage = carData.carTailPhoto;
        } else if (view == affiliationImage) {
            photoType = 104;
            exampleImage = carData.affiliatedPhoto;
        } else if (view == yearValidityImage) {
            photoType = 105;
            exampleImage = carData.yearValidity;
        } else if (view == openingDateView) {
            showDatePicker(0);
            return;
        } else if (view == coverNoteEndView) {
            showDatePicker(1);
            return;
        } else if (view == vehicleLicenseEndView) {
            showDatePicker(2);
            return;
        } else if (view == vehicleLicenseRegisterView) {
            showDatePicker(3);
            return;
        } else if (view == operationEndView) {
            showDatePicker(4);
            return;
        } else if (view == roadTransportEndView) {
            showDatePicker(5);
            return;
        } else if (view == plateColorView) {
            showOptionPicker(getString(R.string.hint_txt_plate_color), "plateNumberColor", 0);
            return;
        } else if (view == carTypeView) {
            showOptionPicker(getString(R.string.hint_txt_car_type), "registCarType", 1);
            return;
        } else if (view == energyTypeView) {
            showOptionPicker(getString(R.string.hint_txt_energy_type), "fuelType", 2);
            return;
        } else {
            return;
        }
        // Reached only from the photo slots, with photoType already set for the popup and the
        // upload callbacks.
        showPhotoExample(exampleImage);
    }

    /**
     * Asks the server whether the trimmed plate is registered and acts only when isRegister is 1.
     * With a non-empty "cache_transition" value in the "cache_user" store, it rejects the plate
     * and clears the field. Otherwise isAccept 1 offers to take over that vehicle, and any other
     * isAccept shows the server remark or a default message. An unregistered plate leaves the form
     * unchanged.
     */
    private void checkPlateRegistered() {
        if (StringUtils.isEmpty(plateNoEdit.getText().toString().trim())) return;
        EasyHttp.get(this)
                .api(new GetCanRegisterPlateApi().setPlateNum(plateNoEdit.getText().toString().trim()))
                .request(new HttpCallback<HttpData<GetCanRegisterPlateApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<GetCanRegisterPlateApi.Bean> result) {
                        if (result.getData() != null && result.getData().isRegister != null && result.getData().isRegister == 1) {
                            if (StringUtils.isNotEmpty(MMKV.mmkvWithID("cache_user").decodeString("cache_transition"))) {
                                toastError("当前车牌号车辆已被注册！");
                                // Clearing the field fires the TextWatcher, but the empty text
                                // keeps it from checking again.
                                plateNoEdit.setText(null);
                            } else {
                                if (result.getData().isAccept == 1) {
                                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asConfirm("提示", "当前车牌号车辆已被注册，是否直接去接车？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The takeover screen gets the plate and the server's
                                            // truckId, and this screen finishes, dropping the
                                            // registration in progress.
                                            SelectCarListBean bean = new SelectCarListBean();
                                            bean.plateNum = plateNoEdit.getText().toString().trim();
                                            bean.truckId = result.getData().truckId;
                                            SubmitCarActivity.start(getActivity(), false, 1, bean);
                                            getActivity().finish();
                                        }
                                    }).show();
                                } else {
                                    toastError(StringUtils.checkValue("当前车牌号车辆已被注册,且正在执行任务！", result.getData().remark));
                                }
                            }

                        }
                    }
                });

    }

    /**
     * Requests storage and camera permissions together; the picker opens only when all are
     * granted. A permanent denial sends the user to the settings page, and granting there opens
     * the picker too. Each picker path uploads only the first selected file, for the slot
     * photoType names when the picker returns.
     */
    private void requestCameraAndStoragePermission() {
        XXPermissions.with(this).permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.WRITE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (never) {
                    Toaster.show("被永久拒绝授权，请手动授予相机以及存储权限");
                    XXPermissions.startPermissionActivity(getActivity(), permissions, new OnPermissionPageCallback() {
                        @Override
                        public void onGranted() {
                            ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));

                                }

                                @Override
                                public void onCancel() {
                                }
                            });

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

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                        @Override
                        public void onSelected(List<String> data) {
                            compressAndUpload(photoType, new File(data.get(0)));

                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                } else {
                    Toaster.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                }
            }
        });
    }

    /**
     * Handles the done key on the plate field by closing the keyboard and checking the plate.
     * Returning true consumes the action; other actions and views fall back to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == plateNoEdit && actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(plateNoEdit);
            checkPlateRegistered();
            return true;
        }
        return false;
    }

    /**
     * Decides whether the agreement dialog must come before submitting, scanning the owner name
     * for organisation words. An own vehicle (carOwner 1) whose name matches is flipped to non-own
     * and sent to the dialog. A vehicle not marked own and lacking an affiliation photo also goes
     * to the dialog. Every other case submits directly.
     */
    private void checkOwnership() {
        // words that mark the registered owner as an organisation rather than a private person
        String[] checkKey = {"车队", "运输", "中心", "个体", "公司", "经营", "商店", "服务", "合伙", "经销", "货运", "汽修", "信息", "物流", "商贸", "分销", "维修"};
        boolean isNotOwner = false;
        // The scan stops at the first word found; for example, a name containing "物流" ends the
        // loop there with isNotOwner true.
        for (String key : checkKey) {
            isNotOwner = Objects.requireNonNull(possessorEdit.getText()).toString().indexOf(key) >= 0;
            if (isNotOwner) {
                break;
            }
        }
        if (carData.carOwner == 1) {
            if (isNotOwner) {
                // Unchecking goes through the switch listener, which sets carOwner 2 and shows the
                // affiliation photo row before the dialog appears.
                ownSwitch.setChecked(false);
                CarRegisterActivity.this.toastWarning("检测到车辆所有人非个人所有，车辆归属已自动变更为非自有车辆！");
                showAgreementDialog();
                return;
            }
        } else {
            if (StringUtils.isEmpty(carData.affiliatedPhoto)) {
                showAgreementDialog();
                return;
            }
        }

        submitRegister();
    }

    /**
     * Posts the bean with its driverId. The button shows progress on start and is reset on end, so
     * the error state and the success sequence are posted a second later to appear after that
     * reset. On success the bean becomes the activity result and the screen finishes about two
     * seconds after the response.
     */
    private void submitRegister() {
        EasyHttp.post(this)
                .api(new CarRegisterApi().setCarData(carData).setDriverId(carData.driverId))
                .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> submitButton.showError(3000), 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();

                    }

                    @Override
                    public void onSucceed(HttpData<RegisterApi.Bean> data) {
                        toast("资料提交成功，请耐心等待审核！");
                        postDelayed(() -> {
                            submitButton.showSucceed();
                            setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
                            postDelayed(() -> finish(), 1000);
                        }, 1000);
                    }
                });
    }

    /**
     * Returns the bean as RESULT_OK to the caller of start and closes; no request is made.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra("intent_result_data", carData));
        finish();
    }

    /**
     * Compresses the chosen file under a 1200-pixel limit and a size cap of 250 as the compressor
     * counts it, showing the progress dialog at the start. The compressed file goes on to
     * uploadPhoto, whose callbacks hide the dialog; only a compression error hides it here.
     */
    private void compressAndUpload(int type, File file) {

        EasyImgCompress.withSinglePic(getActivity(), file.getAbsolutePath())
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
                        Timber.d("EasyImgCompress=====onSuccess " + "图片文件大小为 = " + GBMBKBUtil.getSize(file.length())
                                + " getAbsolutePath= " + file.getAbsolutePath());

                        // 网络请求
                        uploadPhoto(type, file);
                    }

                    @Override
                    public void onError(String error) {
                        Timber.d("EasyImgCompress=====onError " + "error = %s", error);
                        toast("图片压缩失败！");
                        hideDialog();

                    }
                }).start();
    }


    /**
     * Opens a year-month-day wheel positioned at today and writes the chosen date into the view
     * and bean field selected by focus.
     */
    private void showDatePicker(int focus) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // The text is built without zero padding, so month 3 and day 5 give year-3-5.
                // parseLong reads it back with the yyyy-MM-dd pattern into the bean's timestamp.
                String dateStr = year + "-" + month + "-" + day;
                switch (focus) {
                    case 0:
                        openingDateView.setText(dateStr);
                        carData.issuedate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                    case 1:
                        coverNoteEndView.setText(dateStr);
                        carData.insurancedate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                    case 2:
                        vehicleLicenseEndView.setText(dateStr);
                        carData.drivingLicenseValidity = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                    case 3:
                        vehicleLicenseRegisterView.setText(dateStr);
                        carData.registdate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                    case 4:
                        operationEndView.setText(dateStr);
                        carData.operateddate = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                    case 5:
                        roadTransportEndView.setText(dateStr);
                        carData.loadLicenseValidity = DateUtils.parseLong(dateStr, "yyyy-MM-dd");
                        break;
                }
            }
        });
        wheelLayout.setDateMode(0);
        wheelLayout.setRange(DateEntity.target(1900, 1, 1), DateEntity.target(3000, 7, 1), DateEntity.today());
        wheelLayout.setDateLabel("年", "月", "日");
        picker.show();
    }


    /**
     * Builds a list popup from a JSON array stored in the default MMKV under key, each element
     * holding "text" and "value". The labels are shown, and the chosen index picks the code from
     * the parallel typeBeans list, so both lists keep the array order. When nothing is stored
     * under key no popup opens, and a malformed array is only printed.
     */
    private void showOptionPicker(String label, String key, int focus) {
        if (StringUtils.isNotEmpty(MMKV.defaultMMKV().decodeString(key))) {
            try {
                JSONArray array = new JSONArray(MMKV.defaultMMKV().decodeString(key));
                int size = array.length();
                ArrayList<TypeBean> typeBeans = new ArrayList<>(size);
                ArrayList<String> texts = new ArrayList<>();
                JSONObject obj;
                for (int i = 0; i < size; i++) {
                    obj = array.getJSONObject(i);
                    typeBeans.add(new TypeBean(obj.getString("text"), obj.getString("value")));
                    texts.add(obj.getString("text"));
                }
                // The list height is capped at two thirds of the screen, with the integer division
                // first: 2400 / 3 * 2 = 1600 pixels.
                new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).asCenterList(label, texts.toArray(new String[0]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int index, String item) {
                                switch (focus) {
                                    case 0:
                                        plateColorView.setText(item);
                                        carData.vehicleplatecolorcode = typeBeans.get(index).value;
                                        break;
                                    case 1:
                                        carTypeView.setText(item);
                                        carData.category = typeBeans.get(index).value;
                                        break;
                                    // Any focus other than 0 or 1 targets the fuel type.
                                    default:
                                        energyTypeView.setText(item);
                                        carData.fueltype = typeBeans.get(index).value;
                                }
                            }
                        }).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads all eight slots from the bean's file names through CoordinateUtils.getImageUrl,
     * which is why prefill, upload and delete all call it. A null URL becomes an empty string and
     * shows the error image: the camera icon while editable, a no-photo picture when read-only.
     * Corners are rounded by 4 dp converted to pixels, for example 12 px at density 3.
     */
    private void refreshPhotos() {
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.drivingLicenseFrontPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(drivingLicenseFrontImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.drivingLicenseBackPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(drivingLicenseBackImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.carAllPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carAllPhotoImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.insurancecertificatefileid), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(insuranceImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.carHeardPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carHeadImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.carTailPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(carTailImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.affiliatedPhoto), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(affiliationImage);
        GlideApp.with(this).load(StringUtils.getString(CoordinateUtils.getImageUrl(carData.yearValidity), "")).placeholder(R.mipmap.icon_camera_gray).error(editable ? R.mipmap.icon_camera_gray : R.drawable.ic_no_photo).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))))
                .into(yearValidityImage);
    }

    /**
     * In edit mode, shows the example popup whose title, description and picture depend on
     * photoType, then acts on the chosen action once the popup is dismissed. In read-only mode it
     * goes straight to a preview of photo, the slot's current file name.
     */
    private void showPhotoExample(String photo) {
        if (editable) {
            switch (photoType) {
                case 5:
                    //行驶证主页
                    exampleTitle = "行驶证主页照片";
                    exampleDesc = "请按照示例上传行驶证主页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_example_vehicle_license_front;
                    break;
                case 6:
                    //行驶证副页
                    exampleTitle = "行驶证副页照片";
                    exampleDesc = "请按照示例上传行驶证副页照片，确保证件四角齐全，照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_example_vehicle_license_second;
                    break;
                case 8:
                    //保险证明照片
                    exampleTitle = "保险证明照片";
                    exampleDesc = "请上传保险证明照片，确保照片清晰，亮度均匀";
                    exampleResId = -100;
                    break;
                case 101:
                    //牵引车道路运输照片
                    exampleTitle = "牵引车道路运输证照片";
                    exampleDesc = "请按照示例上传牵引车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_example_road_transport_certificate;
                    break;
                case 102:
                    //挂车道路运输照片
                    exampleTitle = "挂车道路运输证照片";
                    exampleDesc = "请按照示例上传挂车道路运输证照片，确保照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_example_road_transport_certificate;
                    break;
                case 103:
                    //人车合照
                    exampleTitle = "人车合照";
                    exampleDesc = "请按照示例上传人车合照照片，确保照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_car_goods_example;
                    break;
                case 104:
                    //挂靠协议
                    exampleTitle = "挂靠协议照片";
                    exampleDesc = "请上传挂靠协议照片，确保照片四角齐全，照片清晰，亮度均匀";
                    exampleResId = -100;
                    break;
                case 105:
                    //行驶证年审页
                    exampleTitle = "行驶证年审页照片";
                    exampleDesc = "请按照示例上传行驶证年审页照片，确保照片四角齐全，照片清晰，亮度均匀";
                    exampleResId = R.mipmap.img_example_year_validity;
                    break;
            }


            // The selection stays in the popup and is read back from it in onDismiss below.
            examplePopup = new ExamplePhotoPopup(getActivity(), exampleTitle, exampleDesc, exampleResId, exampleTypes);

            new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).setPopupCallback(new SimpleCallback() {
                @Override
                public void onShow(BasePopupView popupView) {
                    super.onShow(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    // A selected type other than "1", "2" or "3" matches no branch, and dismissing
                    // does nothing further.
                    String type = examplePopup.getSelectedType();
                    if ("1".equals(type)) {
                        // Before the system request, the user sees an explanation dialog. Only its
                        // confirm leads to requestCameraAndStoragePermission; cancelling just
                        // shows a toast.
                        if (!XXPermissions.isGranted(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).isDestroyOnDismiss(true).asConfirm("相机信息和存储授权提示", "为了实现交接车操作拍照上传图片、设置头像、司机注册上传照片、车辆注册上传照片信息以及运单操作需要拍照上传图片数据功能，同时上述功能支持从相册中选取图片上传，需要访问您的拍摄照片和录制权限以及存储权限，您如果拒绝开启，将无法使用上述功能。",
                                    "不同意", "同意", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    requestCameraAndStoragePermission();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    Toaster.show("获取相机和存储权限失败！无法正常上传图片!请前往设置页面手动授予！");
                                }
                            }, false).show();
                        } else {
                            // With permissions already held, the picker opens directly and the
                            // first file goes to compressAndUpload for photoType.
                            ImageSelectActivity.start(CarRegisterActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
                                @Override
                                public void onSelected(List<String> data) {
                                    compressAndUpload(photoType, new File(data.get(0)));
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } else if ("2".equals(type)) {
                        // Preview uses a one-item list, so the start index list.size() - 1 is 0.
                        if (StringUtils.isNotEmpty(photo)) {
                            List<String> list = new ArrayList<>();
                            list.add(CoordinateUtils.getImageUrl(photo));
                            ImagePreviewActivity.start(CarRegisterActivity.this, list, list.size() - 1);
                        } else {
                            toast("没有照片呀");
                        }
                    } else if ("3".equals(type)) {
                        // Delete clears only the bean's file name for the current slot and
                        // redraws; no request is sent here, and an empty slot just prompts for a
                        // photo.
                        if (StringUtils.isNotEmpty(photo)) {
                            switch (photoType) {
                                case 5:
                                    carData.drivingLicenseFrontPhoto = null;
                                    break;
                                case 6:
                                    carData.drivingLicenseBackPhoto = null;
                                    break;
                                case 8:
                                    carData.insurancecertificatefileid = null;
                                    break;
                                case 101:
                                    carData.carHeardPhoto = null;
                                    break;
                                case 102:
                                    carData.carTailPhoto = null;
                                    break;
                                case 103:
                                    carData.carAllPhoto = null;
                                    break;
                                case 104:
                                    carData.affiliatedPhoto = null;
                                    break;
                                case 105:
                                    carData.yearValidity = null;
                                    break;
                            }
                            refreshPhotos();
                        } else {
                            toast("请先拍照！");
                        }
                    }


                    super.onDismiss(popupView);
                }
            }).asCustom(examplePopup).show();
        } else {
            if (StringUtils.isNotEmpty(photo)) {
                List<String> list = new ArrayList<>();
                list.add(CoordinateUtils.getImageUrl(photo));
                ImagePreviewActivity.start(CarRegisterActivity.this, list, list.size() - 1);
            } else {
                toast("没有照片呀");
            }
        }


    }

    /**
     * Uploads the file, stores the returned file name in the bean field for type, shows the
     * basic-info section and redraws the photos. The same file also goes to OCR, whose recognised
     * words are copied into the matching fields.
     */
    private void uploadPhoto(final int type, File file) {
        String ocrType = CoordinateUtils.getOcrType(type);

        // 上传文件
        EasyHttp.post(this)
                .api(new UploadFileApi()
                        .setFile(file))
                .request(new HttpCallback<HttpData<FileBean>>(this) {

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        super.onEnd(call);
                    }

                    @Override
                    public void onSucceed(HttpData<FileBean> result) {
                        // A type not listed below still reveals the section and redraws, but
                        // stores nothing in the bean.
                        String fileName = StringUtils.getString(result.getData().fileName);
                        if (type == 103) {
                            carData.carAllPhoto = fileName;
                        } else if (type == 8) {
                            carData.insurancecertificatefileid = fileName;
                        } else if (type == 101) {
                            carData.carHeardPhoto = fileName;
                        } else if (type == 102) {
                            carData.carTailPhoto = fileName;
                        } else if (type == 104) {
                            carData.affiliatedPhoto = fileName;
                        } else if (type == 105) {
                            carData.yearValidity = fileName;
                        } else if (type == 5) {
                            carData.drivingLicenseFrontPhoto = fileName;
                        } else if (type == 6) {
                            carData.drivingLicenseBackPhoto = fileName;
                        }
                        basicInfoLayout.setVisibility(View.VISIBLE);
                        basicInfoTitleView.setText("基本信息");

                        refreshPhotos();
                    }

                });
        // The upload request starts before this check, so every slot is uploaded. Slots whose OCR
        // type is "NO_OCR_PHOTO" only skip recognition. The two requests run side by side, and
        // each one hides the progress dialog from its own onEnd callback.
        if ("NO_OCR_PHOTO".equals(ocrType)) {
            return;
        }
        EasyHttp.post(this)
                .api(new UniversalOCRApi()
                        .setType(ocrType)
                        .setFile(file))
                .request(new HttpCallback<HttpData<OCRBean>>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<OCRBean> result) {
                        // OCR returns pairs of a label word and a value. Words not listed here are
                        // ignored, and a later pair with the same word overwrites an earlier one.
                        if (result.getData().info != null && result.getData().info.size() > 0) {
                            for (OCRWordsBean bean : result.getData().info) {
                                if ("号牌号码".equals(bean.word)) {
                                    plateNoEdit.setText(StringUtils.getString(bean.value));
                                    // Called explicitly so the plate that OCR writes is checked
                                    // against the server as well.
                                    checkPlateRegistered();
                                } else if ("车辆识别代号".equals(bean.word)) {
                                    vinEdit.setText(StringUtils.getString(bean.value));
                                } else if ("发证单位".equals(bean.word)) {
                                    issuingAuthorityEdit.setText(StringUtils.getString(bean.value));
                                } else if ("发证日期".equals(bean.word)) {
                                    // Dates arrive as eight digits of year, month and day; they
                                    // are stored in the bean as timestamps and shown as
                                    // yyyy-MM-dd.
                                    long issueDate = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    carData.issuedate = issueDate;
                                    openingDateView.setText(StringUtils.getString(DateUtils.formatTime(issueDate, "yyyy-MM-dd")));
                                } else if ("注册日期".equals(bean.word)) {
                                    long registDate = DateUtils.parseLong(bean.value, "yyyyMMdd");
                                    carData.registdate = registDate;
                                    vehicleLicenseRegisterView.setText(StringUtils.getString(DateUtils.formatTime(registDate, "yyyy-MM-dd")));
                                } else if ("检验记录".equals(bean.word)) {
                                    // Empty inspection records are skipped. Otherwise the text up
                                    // to the first 月 is kept and the day is set to the last day of
                                    // that month, so month 2 of a leap year gives 29日. That date
                                    // is stored as the licence validity.
                                    if (!StringUtils.isNotEmpty(bean.value)) continue;
                                    String onlyMonthStr = StringUtils.split(bean.value, "月")[0] + "月";
                                    String day = DateUtils.getMonthDayNumber(DateUtils.getYear(onlyMonthStr, "yyyy年MM月"), DateUtils.getMonth(onlyMonthStr, "yyyy年MM月")) + "日";
                                    long nextCheckDate = DateUtils.parseLong(onlyMonthStr + day, "yyyy年MM月dd日");
                                    carData.drivingLicenseValidity = nextCheckDate;
                                    vehicleLicenseEndView.setText(StringUtils.getString(DateUtils.formatTime(nextCheckDate, "yyyy-MM-dd")));
                                } else if ("所有人".equals(bean.word)) {
                                    possessorEdit.setText(StringUtils.getString(bean.value));
                                } else if ("品牌型号".equals(bean.word)) {
                                    brandEdit.setText(StringUtils.getString(bean.value));
                                } else if ("外廓尺寸".equals(bean.word)) {
                                    outerSizeEdit.setText(StringUtils.getString(bean.value));
                                } else if ("档案编号".equals(bean.word)) {
                                    archivesEdit.setText(StringUtils.getString(bean.value));
                                } else if ("发动机号码".equals(bean.word)) {
                                    engineNoEdit.setText(StringUtils.getString(bean.value));
                                } else if ("核定载质量".equals(bean.word)) {
                                    if (StringUtils.isNotEmpty(bean.value)) {
                                        // The value is cut at "kg" and converted to tonnes, so
                                        // "34000kg" gives 34000 / 1000 = 34.0. An empty value
                                        // falls back to the remembered default or "34", and total
                                        // weight below does the same with "40".
                                        double num = Double.parseDouble(StringUtils.split(bean.value, "kg")[0]) / 1000;
                                        ratifiedLoadEdit.setText(StringUtils.getString(num));
                                    } else {
                                        ratifiedLoadEdit.setText(StringUtils.getString(storage.decodeString("vehicletonnage"), "34"));
                                    }
                                } else if ("总质量".equals(bean.word)) {
                                    if (StringUtils.isNotEmpty(bean.value)) {
                                        double num = Double.parseDouble(StringUtils.split(bean.value, "kg")[0]) / 1000;
                                        totalWeightEdit.setText(StringUtils.getString(num));
                                    } else {
                                        totalWeightEdit.setText(StringUtils.getString(storage.decodeString("grossmass"), "40"));
                                    }
                                } else if ("燃油类型".equals(bean.word)) {
                                    // The fuel label is mapped to its dictionary code. When no
                                    // code is found, the label is cleared and the user must choose
                                    // by hand, which the submit check enforces.
                                    carData.fueltype = CoordinateUtils.getDictValue(bean.value, "fuelType");
                                    if (StringUtils.isEmpty(carData.fueltype)) {
                                        toastWarning("无法识别出的对应的能源类型，请手动选择！");
                                        energyTypeView.setText(null);
                                    } else {
                                        energyTypeView.setText(StringUtils.getString(bean.value));
                                    }


                                }
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // This and the upload's onEnd both hide the dialog, so it closes when the
                        // first of the two requests ends.
                        hideDialog();
                        super.onEnd(call);
                    }
                });
    }


    /**
     * Asks whether the vehicle is the driver's own; confirming submits directly, declining shows
     * the agreement dialog.
     */
    private void showOwnershipConfirmDialog() {
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asConfirm("提示", "请确认车辆归属是否为自有车辆？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitRegister();
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                showAgreementDialog();
            }
        }).show();
    }

    /**
     * Resets the submit button, which can still show progress from the agreement query, then shows
     * the agreement text. Confirming submits. Choosing to upload only closes the dialog, so the
     * user can add the affiliation photo and submit again.
     */
    private void showAgreementDialog() {
        submitButton.reset();
        new ContentDialog.Builder(getActivity()).setConfirm("我已阅读并同意").setCancel("自己上传").setContent(buildAgreementText()).setListener(new ContentDialog.OnListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(BaseDialog dialog, String value) {
                submitRegister();
            }
        }).show();
    }

    /**
     * Queries the agreement state for the plate and owner name copied from the form. The reply may
     * replace the dialog text and link, then either runs checkOwnership when isQueryAgreement is 1
     * or submits directly. A response with null data goes no further.
     */
    private void checkAgreementStatus() {
        EasyHttp.get(this)
            .api(new GetCarIsQueryAgreementApi().setPlateNum(carData.platenum).setOwnerName(carData.ownername))
            .request(new HttpCallback<HttpData<CarAgreementModel>>(this) {
                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {
                        submitButton.reset();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        postDelayed(() -> submitButton.showError(3000), 1000);
                    }

                    @Override
                    public void onSucceed(HttpData<CarAgreementModel> result) {
                        if (result.getData() != null) {
                            // The server template is used only when it contains the phrase that
                            // buildAgreementText turns into a link, at an index above zero.
                            if (result.getData().agreementTemplate != null && result.getData().agreementTemplate.indexOf("车辆所有权声明") > 0) {
                                agreementText = result.getData().agreementTemplate;
                            }
                            // agreementUrl is passed through checkValue with the current URL
                            // first, the same order the plate warning uses with its default text
                            // first.
                            agreementUrl = StringUtils.checkValue(agreementUrl, result.getData().agreementUrl);
                            queryAgreed = result.getData().isQueryAgreement == 1;
                            if (queryAgreed) {
                                checkOwnership();
                            } else {
                                // Without the agreement flag there is no dialog fallback: a
                                // non-own vehicle must have its affiliation photo before
                                // submitting.
                                if (carData.carOwner == 2 && StringUtils.isEmpty(carData.affiliatedPhoto)) {
                                    affiliationImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                                    submitButton.showError(3000);
                                    toastWarning("非自有车辆请拍摄挂靠协议照片");
                                } else {
                                    submitRegister();
                                }
                            }
                        }
                    }
                }
            );
    }


    /**
     * Makes the first occurrence of "车辆所有权声明" in the agreement text a link that opens agreementUrl
     * in a web page. The phrase is drawn in the link colour without underline, with a blue colour
     * span over the same range.
     */
    private SpannableString buildAgreementText() {
        String text = StringUtils.checkValue(agreementText);
        // "车辆所有权声明" is 7 characters long
        int start = text.indexOf("车辆所有权声明"), end = start + 7;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgentWebActivity.start(getActivity(), agreementUrl, "车辆所有权声明");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * Callback for start with a BaseActivity. onResult gets the bean returned with RESULT_OK;
     * onCancel covers any other result code that came with an intent.
     */
    public interface OnRegisterListener {
        void onResult(CarDataBean registerBean);

        void onCancel();

    }

}
