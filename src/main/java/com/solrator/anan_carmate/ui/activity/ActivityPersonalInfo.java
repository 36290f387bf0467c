/*
 * Shows and edits the signed-in user's profile. It loads user details from the server, fills the
 * text and portrait views, and offers logout, password change and a new avatar. Network replies
 * arrive on the main thread through the subscriber classes, which store userData and signal the
 * handler to redraw. A new avatar goes through camera capture or gallery pick, then a square UCrop
 * crop into a cache file, then uploadCroppedImage: save as PNG, get a signed URL, upload, record
 * the avatar, and show it rounded. sourceUri is saved across recreation so that a camera result
 * can still be cropped.
 */
package com.solrator.anan_carmate.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrator.anan_carmate.ExitUtil;
import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.CommonRespData;
import com.solrator.anan_carmate.bean.PresignedReqData;
import com.solrator.anan_carmate.bean.SingleValueData;
import com.solrator.anan_carmate.bean.UserData;
import com.solrator.anan_carmate.myviews.PortraitTailorPopup;
import com.solrator.anan_carmate.myviews.PortraitTailorPopup$Notice;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.net.YvmErrorFunction;
import com.solrator.anan_carmate.utils.FileUtils;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.solrator.anan_carmate.utils.UserSharePreference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人信息
 */
public class ActivityPersonalInfo extends Activity implements PortraitTailorPopup$Notice {
    @Bind(R.id.personal_info_back)
    ImageView personalInfoBackId;
    @Bind(R.id.title_action)
    TextView textViewTitle;
    @Bind(R.id.rl_personal_portrait)             //头像
            RelativeLayout rlPersonalPortrait;
    @Bind(R.id.rl_personal_id)                  //用户名
            RelativeLayout rlPersonalId;
    @Bind(R.id.rl_personal_name)                //员工姓名
            RelativeLayout rlPersonalName;
    @Bind(R.id.rl_personal_phone)                  //手机号
            RelativeLayout rlPersonalPhone;
    @Bind(R.id.rl_personal_HRid)                  //HRID
            RelativeLayout rlPersonalHRid;
    @Bind(R.id.rl_personal_password)                  //密码
            RelativeLayout rlPersonalPassword;
    @Bind(R.id.rl_personal_exit)                  //退出当前用户
            RelativeLayout rlPersonalExit;
    @Bind(R.id.ll_person_icon_layout)
    LinearLayout ll_person_icon_layout;
    @Bind(R.id.ll_personal_info)
    LinearLayout ll_personal_info;
    @Bind(R.id.tv_qr_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_qr_employee_name)
    TextView tvEmployeeName;
    @Bind(R.id.tv_qr_employee_phone)
            TextView tvEmployeePhone;
    @Bind(R.id.tv_qr_employee_num)
            TextView tvEmployeeNum;

    @Bind(R.id.iv_qr_user_portrait)
    ImageView ivUserPortrait;
    @Bind(R.id.ll_modify_password)
    LinearLayout ll_modify_password;
    /**
     * Request body built in logout; replaced on each call.
     */
    private SingleValueData singleValue;
    /**
     * Latest details from the server, set by $3. It is null until the first response arrives, and
     * updateUserInfoViews reads it.
     */
    UserData userData;
    /**
     * netService calls the main server and uploadService calls the upload host. Both are created
     * in onCreate before any request is made.
     */
    NetService netService;
    NetService uploadService;
    UserSharePreference sharePreference;
    Handler handler;
    TextView cancelButton, logoutButton;
    AlertDialog dialog;
    PortraitTailorPopup tailorPopup;
    /**
     * Image the crop starts from: the new camera file or the picked gallery item. It is written to
     * the saved state so the value survives if the activity is recreated while another app is in
     * front.
     */
    private Uri sourceUri;
    /**
     * Fixed crop output file in the app cache; each crop overwrites it.
     */
    private Uri cropDestUri;
    private Runnable loadUserInfoTask = new ActivityPersonalInfo$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // The crop destination is rebuilt on every create, so only sourceUri needs to be restored
        // from the saved state.
        cropDestUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpeg"));
        if (savedInstanceState != null) {
            sourceUri = savedInstanceState.getParcelable("sourceUri");
        }
        // Prepare Retrofit service
        netService = NetUtil.getRetrofit().create(NetService.class);
        uploadService = NetUtil.getUploadRetrofit().create(NetService.class);

        sharePreference = new UserSharePreference(this);
        // The popup is sized to the full screen width and height in pixels.
        tailorPopup = new PortraitTailorPopup(this, this);
        tailorPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        tailorPopup.setHeight(getResources().getDisplayMetrics().heightPixels);
        // Order matters here. ButterKnife must bind the views before rows are hidden or listeners
        // set. The handler must exist before loadUserInfo, because its subscriber posts to the
        // handler.
        hideRestrictedItems();
        initHandler();
        setClickListeners();
        // Retrieve current user information
        loadUserInfo();
    }
    private void initHandler() {
        handler = new ActivityPersonalInfo$2(this);
    }

    /**
     * 加载/刷新个人信息
     */
    final void loadUserInfo() {
        // The request runs on the io scheduler and the result comes back on the main thread. Each
        // item passes through YvmErrorFunction before $3 sees it. A current UserInfoUtil instance
        // is needed to supply the user id.
        netService.getUserDetailInfo(UserInfoUtil.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<UserData>(this))
                .subscribe(new ActivityPersonalInfo$3(this, this));
    }

    /**
     * 更新页面组件内容，负责显示数据
     */
    final void updateUserInfoViews() {
        // The portrait is loaded only when the avatar address is non-empty, so an empty address
        // keeps the current image. tvEmployeeName gets the user name and tvUserName gets the
        // alias. The "" + prefix turns a null field into the text null instead of throwing.
        if (userData.getAvator() != null&&!TextUtils.isEmpty(userData.getAvator())) {
            ImageLoader.getInstance().displayImage(userData.getAvator(), ivUserPortrait);
        }
        tvEmployeeName.setText("" + userData.getUserName());
        tvUserName.setText("" + userData.getAlias());
        tvEmployeePhone.setText("" + userData.getPhoneNum());
        tvEmployeeNum.setText("" + userData.getHrId());
    }

    /**
     * 角色为3或4的用户不显示员工姓名和HRID
     */
    private void hideRestrictedItems() {
        // Runs once, from onCreate. GONE removes the rows from the layout so no blank space is
        // left, and nothing in this class shows them again.
        if (UserInfoUtil.getInstance().getUserRole() == 4 || UserInfoUtil.getInstance().getUserRole() == 3) {
            rlPersonalName.setVisibility(View.GONE);
            rlPersonalHRid.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closes the logout dialog whenever the screen leaves the foreground. dialog stays null
        // until the exit row is first clicked.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads back. It is null if no photo flow has started
        // yet.
        outState.putParcelable("sourceUri", sourceUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setClickListeners() {
        //返回
        personalInfoBackId.setOnClickListener(new ActivityPersonalInfo$4(this));
        //退出
        rlPersonalExit.setOnClickListener(new ActivityPersonalInfo$5(this));
        //点击修改密码进入修改密码页面
        ll_modify_password.setOnClickListener(new ActivityPersonalInfo$6(this));
        /**
         * 点击选择头像
         */
        ll_person_icon_layout.setOnClickListener(new ActivityPersonalInfo$7(this));
    }


    public void logout() {
        // ExitUtil's exit runs before the request is sent. The login id is then sent as a String
        // value, and $8 completes the logout on the main thread.
        ExitUtil.getInstance().exit();
        singleValue = new SingleValueData();
        singleValue.setValType("String");
        singleValue.setVal(UserInfoUtil.getInstance().getLoginId());
        LogUtil.log("开始执行退出" + singleValue.getVal());
        netService.userDoLogout(singleValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new ActivityPersonalInfo$8(this));
    }

    @Override
    public void onTakePhoto() {
        // Closes the popup first so it does not remain over the camera or the permission prompt.
        if (tailorPopup != null && tailorPopup.isShowing()) {
            tailorPopup.dismiss();
        }

        boolean isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // The starting value -1 is not PERMISSION_GRANTED. If the check throws, the camera is
        // treated as not permitted on API 23 and above.
        int checkCPermission = -1;
        try {
            checkCPermission = ContextCompat.checkSelfPermission(ActivityPersonalInfo.this, android.Manifest.permission.CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below API 23 the camera opens directly. On 23 and above without the permission, this
        // call only requests it, and onRequestPermissionsResult calls this method again once the
        // permission is granted.
        if (isMarshmallow && PackageManager.PERMISSION_GRANTED != checkCPermission) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            } else {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
            }
        }
        else {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // A timestamped name gives each capture a new file at the root of external storage.
            // EXTRA_OUTPUT tells the camera to write the full image there. sourceUri keeps that
            // location for the crop step.
            sourceUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "avatar_" + String.valueOf(System.currentTimeMillis()) + ".png"));
            LogUtil.log("");
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
            LogUtil.log("");
            LogUtil.log("");
            this.startActivityForResult(imageCaptureIntent, FILE_SELECT_CAMERA);
            LogUtil.log("");
        }
    }

    @Override
    public void onPickPhoto() {
        // Starts the gallery picker with ACTION_PICK. The chosen image's URI comes back in
        // onActivityResult under FILE_SELECT_FILE.
        if (tailorPopup.isShowing()) {
            tailorPopup.dismiss();
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent mediaPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mediaPickerIntent.setType("image/*");
        startActivityForResult(intent, FILE_SELECT_FILE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the camera only when the first result is a grant. A denial or an empty result
        // does nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onTakePhoto();
        }
    }

    /**
     * Request codes for the result flows. The crop code is UCrop's own so that its result matches
     * here, and 1006 keys the camera permission request.
     */
    private final static int FILE_SELECT_CAMERA = 1001;
    private final static int FILE_SELECT_FILE = 1002;
    private final static int FILE_SELECT_CROP = UCrop.REQUEST_CROP;

    private final static int REQUEST_CAMERA_PERMISSION_CODE = 1006;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK is dropped, including a cancelled crop, so sourceUri and the
        // portrait stay unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        UCrop uCrop;
        // Options shared by both crop starts: a circular dimmed overlay with no frame or grid, and
        // a white toolbar and status bar.
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setShowCropGrid(false);
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setStatusBarColor(getResources().getColor(R.color.white));

        switch (requestCode) {
            // Crop finished: the URI of the cropped file goes to upload. A null intent is ignored.
            case FILE_SELECT_CROP:
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);

                    uploadCroppedImage(resultUri);
                }
                break;

            case FILE_SELECT_FILE:
                // The gallery result's URI becomes the crop source, and the crop writes to
                // cropDestUri at a 1:1 ratio.
                sourceUri = data.getData();

                uCrop = UCrop.of(sourceUri, cropDestUri)
                        .withAspectRatio(1, 1);
                uCrop.withOptions(options).start(this);

                break;
            case FILE_SELECT_CAMERA:
                // The camera branch does not read the intent. It crops the file named in
                // sourceUri, which was set in onTakePhoto or restored from the saved state.
                uCrop = UCrop.of(sourceUri, cropDestUri)
                        .withAspectRatio(1, 1);
                uCrop.withOptions(options).start(this);
                break;
        }
    }

    private void uploadCroppedImage(final Uri resultUri) {
        // Upload the image
        if(resultUri==null){
            return;
        }
        // Decodes the cropped image, writes it to a timestamped PNG file in external storage, and
        // builds the request body from that file.
        final Bitmap bitmap = loadBitmapFromUri(resultUri);
        final String fileName = Environment.getExternalStorageDirectory() + "/crop_" + System.currentTimeMillis() + ".png";
        saveBitmapToFile(fileName, bitmap);
        File imageFile = new File(fileName);

        RequestBody requestImage = RequestBody.create(MediaType.parse("image/png"), imageFile);
        // Asks for a presigned image/png upload for the current user. The same type is used for
        // the request body and for the upload call in $11.
        PresignedReqData presignedReqData = new PresignedReqData();
        presignedReqData.setContentType("image/png");
        presignedReqData.setUserOid(UserInfoUtil.instance.getUserId());

        // The steps run in order: fetch the signed URL on io, upload through $11, record the
        // avatar through $10, switch to the main thread, map through YvmErrorFunction, and finish
        // in $9 with the local bitmap. An error in any step skips the remaining steps and reaches
        // $9's onError.
        netService.getSingedData(presignedReqData)
                .subscribeOn(Schedulers.io())
                .flatMap(new ActivityPersonalInfo$11(this, requestImage))
                .flatMap(new ActivityPersonalInfo$10(this))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new YvmErrorFunction<CommonRespData>(this))
                .subscribe(new ActivityPersonalInfo$9(this, this, bitmap));
    }
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        // Uses the shorter edge as the square side. Tall or square images keep their top square;
        // wide images keep the horizontal centre. Example, 300x200: roundPx=100, clip=50,
        // src=(50,0,250,200), dst=(0,0,200,200), output 200x200.
        if (width <= height) {
            // The integer division happens before the conversion to float, so an odd side such as
            // 201 gives a radius of 100, not 100.5.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Also integer division: for 301x200, clip is 50, so src spans 50 to 251 and is 201
            // pixels wide. It is scaled into the 200-pixel square.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // ARGB_8888 keeps an alpha channel, so the corners outside the circle can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // Only the colour's opaque alpha affects the result, because SRC_IN keeps the bitmap's
        // colours where this shape was drawn.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears to transparent, then draws a rounded rect whose corner radius is half the side,
        // which makes a full circle used as the mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

        return output;
    }


    private void saveBitmapToFile(String fileName, final Bitmap bitmap) {
        FileUtils.saveBitmap(bitmap, fileName, 100);
    }

    /**
     * Returns null when the content resolver cannot decode the URI. The error message and the URI
     * are logged.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap cropBitmap = null;
        try {
            cropBitmap = MediaStore.Images.Media.getBitmap(ActivityPersonalInfo.this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return cropBitmap;
    }

}
