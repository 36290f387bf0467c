/*
 * Manages a row of up to five picture slots: the user adds photos from the gallery or the camera,
 * and each new file is compressed when large, uploaded to a signed URL and recorded as ImgData.
 * picPaths holds what is displayed, while imgDataByPath and imgDataList hold finished uploads.
 * refreshViews redraws the five PicItemHolder slots from that state and notifies the state
 * listener. The host activity must forward onActivityResult here, and the static pendingRequestId
 * picks which controller instance handles the result. Each upload runs getSingedData on an io
 * thread, then the upload, then ImgData creation, and delivers the result on the main thread.
 */
package com.solrator.anan_carmate.ui.supplier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrator.anan_carmate.R;
import com.solrator.anan_carmate.bean.ImgData;
import com.solrator.anan_carmate.bean.PresignedReqData;
import com.solrator.anan_carmate.net.NetService;
import com.solrator.anan_carmate.net.NetUtil;
import com.solrator.anan_carmate.ui.activity.PhotoActivity;
import com.solrator.anan_carmate.utils.FileUtils;
import com.solrator.anan_carmate.utils.LogUtil;
import com.solrator.anan_carmate.utils.UserInfoUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplierPictureCtrl {
    /**
     * Key is the local path or URL as stored in picPaths. An entry means the picture's upload
     * finished or that it came from addImages. refreshViews hides the frame for keyed paths, and
     * isAllUploaded compares sizes.
     */
    Map<String, ImgData> imgDataByPath = new HashMap<>();
    /**
     * Filled in completion order, not slot order, and passed to the state listener; removeAt takes
     * entries out through the map lookup.
     */
    List<ImgData> imgDataList = new ArrayList<>();
    public final View rootView;
    Activity activity;
    /**
     * Read by each PicItemHolder constructor, so it must be set before the holders are built.
     */
    boolean editable;
    private LinearLayout picContainer;
    private TextView titleView;
    private TextView hintView;
    private View maxTipView;
    private View bottomView;
    private ImageView addButton;

    /**
     * Exactly five holders are added in the constructor, and holder i shows picPaths[i].
     */
    private List<SupplierPictureCtrl$PicItemHolder> itemHolders = new ArrayList<>();
    /**
     * Static and overwritten by every constructor, so compressFile writes into the cache directory
     * of the last constructed instance's activity.
     */
    private static String cacheDir;

    public static int STATE_UPLOADING = 1;

    /**
     * 图片上传成功
     */
    public static int STATE_DONE = 0;

    /**
     * 图片上传失败
     */
    public static int STATE_FAILED = -1;
    private NetService signService;
    private LayoutInflater inflater;
    /**
     * Holds the camera output file, the picked gallery file or the retry file, then is replaced by
     * the compressed copy when one is made.
     */
    private File currentFile;
    NetService uploadService;
    Dialog pickerDialog;
    /**
     * Default 5 matches the five slots; addPic, refreshViews and setEditable compare against it.
     */
    private int maxCount = 5;
    /**
     * Order decides which slot shows which picture, and entries may be local paths or URLs.
     */
    List<String> picPaths = new ArrayList<>();
    // hash code of the instance that started the pending activity request
    private static int pendingRequestId = -1;

    /**
     * Used in onActivityResult so that, when several controllers share one activity, only the
     * instance that launched the request reacts to its result.
     */
    public static boolean isPendingFor(SupplierPictureCtrl o) {
        int hash = o.hashCode();
        return hash == pendingRequestId;
    }

    private SupplierPictureCtrl$OnStateChangeListener stateListener;

    /**
     * 是否所有图片都上传成功
     *
     * @return 是否所有图片都上传成功
     */
    public boolean isAllUploaded() {
        // Counts, not identities, are compared: with 3 paths and 2 finished uploads this is false.
        // With no pictures at all it is true, since 0 equals 0.
        return imgDataByPath.size() == picPaths.size();
    }

    public void setOnStateChangeListener(SupplierPictureCtrl$OnStateChangeListener stateChangeListener) {
        this.stateListener = stateChangeListener;
    }

    /**
     * Every view is looked up before refreshViews runs at the end, which needs addButton,
     * maxTipView and the holders to exist.
     */
    public SupplierPictureCtrl(Activity activity, View rootView, LayoutInflater inflater, boolean editable) {
        // External cache can be unavailable, for example when storage is not mounted, so the
        // internal cache directory is used instead.
        if (activity.getExternalCacheDir() == null) {
            cacheDir = activity.getCacheDir().getPath();
        } else {
            cacheDir = activity.getExternalCacheDir().getPath();
        }
        this.rootView = rootView;
        this.activity = activity;
        this.editable = editable;
        this.inflater = inflater;
        titleView = (TextView) rootView.findViewById(R.id.custom_view_title);
        hintView = (TextView) rootView.findViewById(R.id.custom_view_hint);
        // Two Retrofit clients are used: signService requests the signed upload data, and
        // uploadService sends the bytes to the returned URL.
        signService = NetUtil.getApiRetrofit().create(NetService.class);
        uploadService = NetUtil.getUploadRetrofit().create(NetService.class);
        addButton = (ImageView) rootView.findViewById(R.id.btn_add);
        maxTipView = rootView.findViewById(R.id.tv_max_tip);
        picContainer = (LinearLayout) rootView.findViewById(R.id.ll_pic_container);
        bottomView = rootView.findViewById(R.id.layout_bottom);
        if (editable) {
            addButton.setVisibility(View.VISIBLE);
            maxTipView.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(new SupplierPictureCtrl$1(this));
        } else {
            addButton.setVisibility(View.GONE);
            maxTipView.setVisibility(View.GONE);
        }
        // Positions 0–4 tie each slot to the picPaths index it displays and are what the delete
        // and thumbnail listeners pass back.
        SupplierPictureCtrl$PicItemHolder item1 = new SupplierPictureCtrl$PicItemHolder(this,
                rootView.findViewById(R.id.layout_pic_1));
        item1.position = 0;
        itemHolders.add(item1);
        SupplierPictureCtrl$PicItemHolder item2 = new SupplierPictureCtrl$PicItemHolder(this,
                rootView.findViewById(R.id.layout_pic_2));
        item2.position = 1;
        itemHolders.add(item2);
        SupplierPictureCtrl$PicItemHolder item3 = new SupplierPictureCtrl$PicItemHolder(this,
                rootView.findViewById(R.id.layout_pic_3));
        item3.position = 2;
        itemHolders.add(item3);
        SupplierPictureCtrl$PicItemHolder item4 = new SupplierPictureCtrl$PicItemHolder(this,
                rootView.findViewById(R.id.layout_pic_4));
        item4.position = 3;
        itemHolders.add(item4);
        SupplierPictureCtrl$PicItemHolder item5 = new SupplierPictureCtrl$PicItemHolder(this,
                rootView.findViewById(R.id.layout_pic_5));
        item5.position = 4;
        itemHolders.add(item5);
        // With picPaths empty this hides all five slots and shows the add button and tip only if
        // editable.
        refreshViews();
    }

    /**
     * A new dialog is built on every call and stored in pickerDialog, which is the instance the
     * $2, $3 and $4 handlers dismiss.
     */
    final void showPickerDialog() {
        View pickView = inflater.inflate(R.layout.dialog_pick_photo, null);
        pickerDialog = new Dialog(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
        pickerDialog.setContentView(pickView);
        TextView _choosePictureFromCamera = (TextView) pickView.findViewById(R.id.camera);
        TextView _choosePictureFromGallery = (TextView) pickView.findViewById(R.id
                .title_right_text);
        TextView _btn_photo_cancel = (TextView) pickView.findViewById(R.id.btn_photo_cancel);
        RxView.clicks(_choosePictureFromGallery).subscribe(new SupplierPictureCtrl$2(this));
        RxView.clicks(_choosePictureFromCamera).subscribe(new SupplierPictureCtrl$3(this));
        RxView.clicks(_btn_photo_cancel).subscribe(new SupplierPictureCtrl$4(this));
        pickerDialog.show();
    }

    /**
     * When the storage check returns anything but 0, nothing happens and the dialog stays open.
     * The result for request code 18 falls into the final branch of onActivityResult.
     */
    final void pickFromGallery() {
        int check = FileUtils.checkStoragePermission(activity);
        if (check == 0) {
            pickerDialog.dismiss();
            // Recorded so onActivityResult in this instance accepts the result.
            pendingRequestId = hashCode();
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            activity.startActivityForResult(photoPickerIntent, 18);
        }
    }

    final void takePhoto() {
        // Capture needs mounted external storage because the photo is written into the public DCIM
        // directory; otherwise only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            int check = FileUtils.checkCameraPermission(0, activity);
            if (check == 0) {
                pickerDialog.dismiss();
                // The file name is the current time in milliseconds, and the path is kept in
                // currentFile because the camera result is read from there, not from the returned
                // intent.
                currentFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment
                                .DIRECTORY_DCIM)
                        .getPath() + File.separator + System.currentTimeMillis() + ".jpg");
                Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                // The output extra tells the camera app where to write the full-size image.
                it.putExtra("output", Uri.fromFile(currentFile));
                it.putExtra("android.intent.extra.videoQuality", 1);
                activity.startActivityForResult(it, 19);
                pendingRequestId = hashCode();
            }
        } else {
            Toast.makeText(activity, "找不到存储设备", Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Ignores results for requests this instance did not start. Code 20 comes back from the
     * preview with positions to delete, code 19 from the camera, and every other code, including
     * the gallery's 18, is treated as a picked image URI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isPendingFor(this)) {
            // Cleared right away so a later result, or another controller's check, does not match
            // this request again.
            pendingRequestId = -1;
            if (requestCode == 20) {
                ArrayList<Integer> arrayList = data
                        .getIntegerArrayListExtra("DELETE_IMAGE_POSITIONS");
                if (arrayList != null && arrayList.size() > 0) {
                    Collections.sort(arrayList);
                    // Positions are removed from highest to lowest so earlier removals do not
                    // shift the rest; for example [3, 1] becomes [1, 3], and 3 is removed before
                    // 1.
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        removeAt(arrayList.get(i));
                    }
                }
            } else if (requestCode == 19) {
                if (picPaths.contains(currentFile.getParent())) {
                    Toast.makeText(activity, "你已经上传过这张图片了", Toast
                            .LENGTH_SHORT).show();
                } else {
                    // The path must be added first because the holder is found by its index in
                    // picPaths just below.
                    addPic(currentFile.getPath());
                    // Scanning the new DCIM file makes it visible to gallery apps.
                    MediaScannerConnection.scanFile(activity, new String[]{
                            currentFile.getPath()}, null, null);
                    SupplierPictureCtrl$PicItemHolder holder = itemHolders.get(picPaths.indexOf(currentFile.getPath()));
                    holder.frameView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pic_frame_uploading));
                    // The original path is captured before compression replaces currentFile, so
                    // the upload result is keyed by the path shown in picPaths.
                    final String picPath = currentFile.getPath();
                    try {
                        // If measuring or compressing fails, the exception is only printed and the
                        // uncompressed file is uploaded.
                        long fileSize = ((long) FileUtils.getFileSize(currentFile.getPath(), 2));
                        LogUtil.d("filesize = " + fileSize);
                        if (fileSize > 1024) {
                            currentFile = compressFile(fileSize, currentFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The body wraps currentFile, which at this point may be the compressed copy
                    // in the cache directory.
                    RequestBody file = RequestBody.create(MediaType
                            .parse("image/png"), currentFile);
                    PresignedReqData bean = new PresignedReqData();
                    bean.setContentType("image/png");
                    bean.setUserOid(UserInfoUtil.instance.getUserId());
                    // getSingedData runs on an io thread, $7 uploads to the signed URL, $6 turns
                    // it into ImgData and $5 applies the result on the main thread.
                    signService
                            .getSingedData(bean)
                            .subscribeOn(Schedulers.io())
                            .flatMap(new SupplierPictureCtrl$7(this, file))
                            .flatMap(new SupplierPictureCtrl$6(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SupplierPictureCtrl$5(this, holder, picPath));
                }
            } else {
                Uri selectedImageUri = data.getData();
                String selectedImagePath = FileUtils
                        .getRealPathFromUri(activity, selectedImageUri);
                LogUtil.d(selectedImageUri.toString());
                LogUtil.d(selectedImagePath);
                // An empty path means the URI could not be resolved to a file, and the result is
                // ignored.
                if (!TextUtils.isEmpty(selectedImagePath)) {
                    if (picPaths.contains(selectedImagePath)) {
                        Toast.makeText(activity, "你已经上传过这张图片了", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        // Set so the size check and compression below work on the picked file.
                        currentFile = new File(selectedImagePath);
                        addPic(selectedImagePath);
                        final SupplierPictureCtrl$PicItemHolder holder = itemHolders.get(picPaths.indexOf(selectedImagePath));
                        holder.frameView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pic_frame_uploading));
                        final String picPath = selectedImagePath;
                        if (!TextUtils.isEmpty(selectedImagePath)) {
                            try {
                                int check = FileUtils.checkStoragePermission(activity);
                                long fileSize = (long) FileUtils.getFileSize(currentFile
                                        .getPath(), 2);
                                LogUtil.d("filesize = " + fileSize);
                                if (fileSize > 1024) {
                                    currentFile = compressFile(fileSize, currentFile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            RequestBody file = RequestBody.create(MediaType.parse("image/png"),
                                    currentFile);
                            PresignedReqData bean = new PresignedReqData();
                            bean.setContentType("image/png");
                            bean.setUserOid(UserInfoUtil.instance.getUserId());
                            signService
                                    .getSingedData(bean)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(new SupplierPictureCtrl$10(this, file))
                                    .flatMap(new SupplierPictureCtrl$9(this))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SupplierPictureCtrl$8(this, holder, picPath));
                        }
                    }
                }
            }
        }
    }

    /**
     * A slot whose last upload failed re-runs the whole sign, upload and map chain. Any other slot
     * opens PhotoActivity on all pictures, with request code 20 for the deletions.
     */
    void onItemClick(int index) {
        final SupplierPictureCtrl$PicItemHolder picItemHolder = itemHolders.get(index);
        if (picItemHolder.uploadState == STATE_FAILED) {
            picItemHolder.frameView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pic_frame_uploading));
            Toast.makeText(activity, "重新上传中", Toast
                    .LENGTH_SHORT).show();
            // The retry reads the file again from its path in picPaths rather than reusing
            // currentFile.
            currentFile = new File(picPaths.get(index));
            final String picPath = currentFile.getPath();
            try {
                long fileSize = ((long) FileUtils.getFileSize(currentFile.getPath(), 2));
                if (fileSize > 1024) {
                    currentFile = compressFile(fileSize, currentFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody file = RequestBody.create(MediaType
                    .parse("image/png"), currentFile);
            PresignedReqData bean = new PresignedReqData();
            bean.setContentType("image/png");
            bean.setUserOid(UserInfoUtil.instance.getUserId());
            signService
                    .getSingedData(bean)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new SupplierPictureCtrl$13(this, file))
                    .flatMap(new SupplierPictureCtrl$12(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SupplierPictureCtrl$11(this, picItemHolder, picPath));
        } else {
            Intent intent = new Intent(activity,
                    PhotoActivity.class);
            intent.putExtra("CLICK_POSITION", index);
            // picPaths is passed as the ArrayList it was created as, so preview indexes match slot
            // positions.
            intent.putStringArrayListExtra("BUNDLE_DATE", ((ArrayList<String>) picPaths));
            // Deletions made inside the preview reach removeAt through $14 as well as through the
            // code 20 result.
            PhotoActivity.setDeleteListener(new SupplierPictureCtrl$14(this));
            // Preview mode is requested when the controller is not editable.
            intent.putExtra("IS_PREVIEW_MODEL", !editable);
            pendingRequestId = hashCode();
            activity
                    .startActivityForResult(
                            intent,
                            20);
        }
    }

    /**
     * Binds picPaths[i] to slot i, hides the remaining slots, sets the add button and tip
     * visibility, then reports the upload state. It runs after every add, remove, upload
     * completion and addImages call.
     */
    final void refreshViews() {
        int N = picPaths.size();
        for (int i = 0; i < picPaths.size(); i++) {
            String picPath = picPaths.get(i);
            SupplierPictureCtrl$PicItemHolder holder = itemHolders.get(i);
            holder.bindImage(picPath);

            // The frame stays visible while the path has no ImgData, that is, while uploading or
            // after a failure, and is hidden once recorded.
            if (imgDataByPath.get(picPaths.get(i)) == null) {
                holder.frameView.setVisibility(View.VISIBLE);
            } else {
                holder.frameView.setVisibility(View.GONE);
            }
        }

        for (int i = N; i < itemHolders.size(); i++) {
            SupplierPictureCtrl$PicItemHolder itemHolder = itemHolders.get(i);
            itemHolder.hideItem();
        }

        // Example: editable with maxCount 5 and 3 pictures shows the add button and hides the tip,
        // while 5 pictures hide both.
        if (picPaths.size() > 0) {
            if (picPaths.size() == itemHolders.size() || !editable) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                if (picPaths.size() >= maxCount) {
                    addButton.setVisibility(View.GONE);
                }
            }
            maxTipView.setVisibility(View.GONE);
        } else {
            if (editable) {
                addButton.setVisibility(View.VISIBLE);
                maxTipView.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
                maxTipView.setVisibility(View.GONE);
            }
        }

        if (stateListener != null) {
            stateListener.onStateChanged(isAllUploaded(), imgDataList);
        }
    }

    /**
     * Removal runs in this order because the ImgData is found through the path at i, so the list
     * entry is dropped before the map key and the path disappear. An out-of-range index changes
     * nothing but still triggers a redraw.
     */
    void removeAt(int i) {
        if (i >= 0 && i < picPaths.size()) {
            imgDataList.remove(imgDataByPath.get(picPaths.get(i)));
            imgDataByPath.remove(picPaths.get(i));
            picPaths.remove(i);
        }
        refreshViews();
    }

    /**
     * An empty path is ignored. When maxCount pictures are already present the path is not added,
     * but views are still refreshed.
     */
    private void addPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (picPaths.size() < maxCount) {
                picPaths.add(path);
            }
            refreshViews();
        }
    }

    /**
     * Adds already-known pictures as finished uploads: each goes into picPaths, imgDataByPath and
     * imgDataList, keyed by its local path when set, otherwise by its URL. Input is copied first
     * so later changes to the caller's list do not matter.
     */
    public synchronized void addImages(final List<ImgData> list) {
        final List<ImgData> ls = new ArrayList<>(list);
        // Returns without change when the list is empty or has as many items as there are current
        // pictures.
        if (ls.size() == 0 || ls.size() == picPaths.size()) {
            return;
        }
        // The cap here is the fixed 5, not maxCount; with 3 pictures and a list of 4, 3+4=7 > 5,
        // so only the first 5-3=2 items are added.
        if ((picPaths.size() + ls.size()) > 5) {
            int f = 5 - picPaths.size();
            for (int i = 0; i < f; i++) {
                String imgUrl = ls.get(i).getUrl();
                if (!TextUtils.isEmpty(ls.get(i).getLocalPath())) {
                    picPaths.add(ls.get(i).getLocalPath());
                    imgDataByPath.put(ls.get(i).getLocalPath(), ls.get(i));
                } else {
                    picPaths.add(imgUrl);
                    imgDataByPath.put(imgUrl, ls.get(i));
                }
                imgDataList.add(ls.get(i));
            }

        } else {
            for (ImgData f : ls) {
                if (!TextUtils.isEmpty(f.getLocalPath())) {
                    picPaths.add(f.getLocalPath());
                    imgDataByPath.put(f.getLocalPath(), f);
                } else {
                    picPaths.add(f.getUrl());
                    imgDataByPath.put(f.getUrl(), f);
                }
                imgDataList.add(f);
            }
        }
        refreshViews();
    }

    /**
     * INVISIBLE keeps the bottom view's layout space, unlike GONE.
     */
    public void setBottomVisible(boolean isVisible) {
        if (isVisible) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        this.hintView.setText(subtitle);
    }

    public void setSubtitleVisible(boolean isVisible) {
        if (isVisible) {
            this.hintView.setVisibility(View.VISIBLE);
        } else {
            this.hintView.setVisibility(View.INVISIBLE);
        }
    }

    public List<String> getPicPaths() {
        return picPaths;
    }

    /**
     * Updates the add button, tip and delete icons directly without calling refreshViews; the add
     * button is hidden once the picture count reaches maxCount.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            if (picPaths.size() >= maxCount) {
                addButton.setVisibility(View.GONE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            maxTipView.setVisibility(View.VISIBLE);
            for (SupplierPictureCtrl$PicItemHolder h : itemHolders) h.itemView.findViewById(R.id.iv_del_pic).setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
            maxTipView.setVisibility(View.GONE);
            for (SupplierPictureCtrl$PicItemHolder h : itemHolders) h.itemView.findViewById(R.id.iv_del_pic).setVisibility(View.GONE);
        }
    }

    /**
     * Decodes a downsampled bitmap with limit 1024 and saves it at quality 100 under the same file
     * name in cacheDir. It returns that copy, or the original file when the directory cannot be
     * created.
     */
    private File compressFile(long filesize, File currentFile) {
        long maxLength = 1024L;
        File f = new File(SupplierPictureCtrl.cacheDir);
        if (f.exists() || f.mkdirs()) {
            f = new File(f, currentFile.getName());
            LogUtil.d("path =" + currentFile.getPath());
            LogUtil.d("temPath = " + f.getPath());
            Bitmap bitmap = FileUtils.decodeSampledBitmap(currentFile, maxLength);
            FileUtils.saveBitmap(bitmap, f.getPath(), 100);
            try {
                // Re-encoding the bitmap loses EXIF data, so the orientation tag is copied from
                // the source so viewers rotate the copy the same way; a failure here only prints
                // the exception.
                ExifInterface oldExif = new ExifInterface(currentFile.getPath());
                ExifInterface newExif = new ExifInterface(f.getPath());
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, oldExif
                        .getAttribute(ExifInterface.TAG_ORIENTATION));
                newExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The bitmap is recycled only after it has been saved to disk.
            bitmap.recycle();
            return f;
        }
        return currentFile;
    }

    /**
     * Values of 0 or below are ignored. A valid value also rewrites the tip text, but current
     * visibility is not refreshed.
     */
    public void setMaxCount(int maxCount) {
        if (maxCount > 0) {
            this.maxCount = maxCount;
            ((TextView) maxTipView).setText("最多添加" + maxCount + "张");
        }
    }

    // Marks the section required ("(必填)") or optional ("(非必填)").
    public void setOptional(boolean optional) {
        setSubtitle(optional ? "(非必填)" : "(必填)");
    }
}
