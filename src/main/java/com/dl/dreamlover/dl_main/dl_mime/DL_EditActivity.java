/*
 * Edits the profile of the user flagged master in Realm. The form starts from UserUtil.getUser(),
 * and each change is written to the master row in its own transaction. The nickname is saved on
 * every text change, while age and sex are saved when picked. The face is set by picking an image
 * after a storage-permission check; the returned Uri is resolved to a file path through the
 * content resolver, then saved and shown.
 */
package com.dl.dreamlover.dl_main.dl_mime;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dl.dreamlover.R;
import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.BottomPopUpDialog;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import io.realm.Realm;

public class DL_EditActivity extends DL_BaseActivity {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public static final int CHOOSE_PHOTO = 2;
    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.faceIv)
    ImageView faceIv;
    @BindView(R.id.nickEt)
    EditText nickEt;
    @BindView(R.id.boyTv)
    TextView boyTv;
    @BindView(R.id.boyIconTv)
    TextView boyIconTv;
    @BindView(R.id.boyLl)
    LinearLayout boyLl;
    @BindView(R.id.girlTv)
    TextView girlTv;
    @BindView(R.id.girlIconTv)
    TextView girlIconTv;
    @BindView(R.id.girlLl)
    LinearLayout girlLl;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.ageRl)
    RelativeLayout ageRl;

    /**
     * Opened when the activity object is built, before onCreate, and closed in onDestroy.
     */
    private Realm realm = Realm.getDefaultInstance();
    private DL_User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        // The master row written to by the age, sex and face handlers.
        user = realm.where(DL_User.class).equalTo("master", true).findFirst();
        Glide.with(DL_EditActivity.this).load(UserUtil.getUser().getFace()).circleCrop().into(faceIv);
        nickEt.setText(UserUtil.getUser().getNick());
        // Sex 1 gets the boy styling; any other value gets the girl styling.
        if (UserUtil.getUser().getSex() == 1) {
            boyLl.setBackgroundResource(R.drawable.bg_boy);
            girlLl.setBackgroundResource(0);
            boyTv.setTextColor(Color.parseColor("#FFFFFF"));
            girlTv.setTextColor(Color.parseColor("#4DFFFFFF"));
            boyIconTv.setBackgroundResource(R.mipmap.icon_boy_ed_p);
            girlIconTv.setBackgroundResource(R.mipmap.icon_girl_ed_n);
        } else {
            boyLl.setBackgroundResource(0);
            girlLl.setBackgroundResource(R.drawable.bg_girl);
            boyTv.setTextColor(Color.parseColor("#4DFFFFFF"));
            girlTv.setTextColor(Color.parseColor("#FFFFFF"));
            boyIconTv.setBackgroundResource(R.mipmap.icon_boy_ed_n);
            girlIconTv.setBackgroundResource(R.mipmap.icon_girl_ed_p);
        }
        // Shows the stored age followed by the "岁" suffix.
        ageTv.setText(UserUtil.getUser().getAge() + "岁");

        nickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                realm.beginTransaction();
                DL_User model = realm.where(DL_User.class).equalTo("master", true).findFirst();
                if (model != null) {
                    model.setNick(s.toString());
                }
                realm.commitTransaction();
            }
        });
    }

    @OnClick({R.id.backTv, R.id.faceIv, R.id.boyLl, R.id.girlLl, R.id.ageRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.ageRl:
                // Offers the ages array; the picked text is shown and saved as the age.
                new BottomPopUpDialog.Builder().setDialogData(getResources().getStringArray(R.array.ages)).
                        setCallBackDismiss(true).setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                    @Override
                    public void onDialogClick(String msg) {
                        ageTv.setText(msg);
                        // The first two characters must be digits, or parseInt throws. For
                        // example, "25岁" gives 25.
                        int age = Integer.parseInt(msg.substring(0,2));
                        realm.beginTransaction();
                        if (user != null) {
                            user.setAge(age);
                        }

                        realm.commitTransaction();
                    }
                }).show(getSupportFragmentManager(), "tag");

                break;
            // Girl is stored as sex 2 and boy as sex 1, the values that onCreate reads.
            case R.id.girlLl:
                boyLl.setBackgroundResource(0);
                girlLl.setBackgroundResource(R.drawable.bg_girl);
                boyTv.setTextColor(Color.parseColor("#4DFFFFFF"));
                girlTv.setTextColor(Color.parseColor("#FFFFFF"));
                boyIconTv.setBackgroundResource(R.mipmap.icon_boy_ed_n);
                girlIconTv.setBackgroundResource(R.mipmap.icon_girl_ed_p);
                realm.beginTransaction();
                if (user != null){
                    user.setSex(2);
                }
                realm.commitTransaction();
                break;
            case R.id.boyLl:
                boyLl.setBackgroundResource(R.drawable.bg_boy);
                girlLl.setBackgroundResource(0);
                boyTv.setTextColor(Color.parseColor("#FFFFFF"));
                girlTv.setTextColor(Color.parseColor("#4DFFFFFF"));
                boyIconTv.setBackgroundResource(R.mipmap.icon_boy_ed_p);
                girlIconTv.setBackgroundResource(R.mipmap.icon_girl_ed_n);
                realm.beginTransaction();
                if (user != null){
                    user.setSex(1);
                }
                realm.commitTransaction();
                break;
            // Permission request code 1 is matched in onRequestPermissionsResult, which opens the
            // album once access is granted.
            case R.id.faceIv:
                //判断权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {

                    openAlbum();

                }
                break;
        }
    }

    /**
     * Asks for any image; the result returns to onActivityResult under CHOOSE_PHOTO.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request is cancelled, so that case takes the
                // toast branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    showToast("请允许相册权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // A cancelled pick is ignored.
                if (resultCode == RESULT_OK) {
                    // 4.4及以上系统使用这个方法处理图片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnKitKat(data);
                    } else {
                        // 4.4以下系统使用这个方法处理图片
                        handleImageBeforeKitkat(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the picked Uri into a file path by its kind. Unknown kinds leave the path null, which
     * displayImage reports with a toast.
     */
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For example, a docId of "image:42" gives id "42" and the selection "_id=42".
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())
                    && TextUtils.isDigitsOnly(docId)) {
                // A numeric downloads document id is appended to the public downloads URI; other
                // ids, as recent versions give, leave imagePath null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        displayImage(imagePath); // 根据图片路径显示图片
    }

    /**
     * Before KitKat, the Uri is queried directly for its path.
     */
    private void handleImageBeforeKitkat(Intent data) {
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or has no
     * rows.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A null path only shows a toast. Otherwise the path is saved as the master's face and loaded
     * into the image view.
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {

            realm.beginTransaction();
            user.setFace(imagePath);
            realm.commitTransaction();
            Glide.with(DL_EditActivity.this).load(imagePath).circleCrop().into(faceIv);

        } else {
            showToast("获取图片失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened when the activity was built.
        realm.close();
    }
}
