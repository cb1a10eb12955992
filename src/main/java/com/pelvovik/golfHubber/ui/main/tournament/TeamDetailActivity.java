/*
 * Lets the user set a team's name and picture, then either saves them to Firebase or hands them
 * back to the calling screen. onCreate fills the form from the image bytes stored in the
 * DataManager singleton and from intent extras. Picking a photo opens a media dialog; the chosen
 * image comes back through onActivityResult, where it is cropped, resized and stored in
 * DataManager. On done, a tournamentId extra selects the Firebase path: changeProfilePhoto uploads
 * any image, and pushTeamProfileData writes the name and URL and finishes on success. Without that
 * extra, the name goes back in the result intent and the image goes into DataManager as PNG bytes.
 */
package com.pelvovik.golfHubber.ui.main.tournament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.mvc.imagepicker.ImagePicker;
import com.pelvovik.golfHubber.R;
import com.pelvovik.golfHubber.ui.main.home_post.BottomMediaDialog;
import com.pelvovik.golfHubber.utils.DataManager;
import com.pelvovik.golfHubber.utils.ImageUtils;
import com.pelvovik.golfHubber.utils.RandomString;
import com.pelvovik.golfHubber.utils.SharedPreferencesUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class TeamDetailActivity extends AppCompatActivity implements OnFailureListener {

    @BindView(R.id.mFragmentContainerFL)
    RelativeLayout mFragmentContainerFL;
    @BindView(R.id.iv_profile_photo)
    CircleImageView iv_profile_photo;

    @BindView(R.id.teamName)
    EditText teamName;
    @BindView(R.id.manual_cam)
    ImageView manual_cam;

    /**
     * Read from preferences only when saving to a tournament. It is passed as teamId and is also
     * tagged on the upload as metadata.
     */
    private String mUserId;
    private BottomMediaDialog bottomMediaDialog;
    private Bitmap teamImage;
    /**
     * Null unless the launching intent carries a tournamentId extra. A non-empty value selects the
     * Firebase save path in onDoneClick.
     */
    private String tournamentId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
        ButterKnife.bind(this);
        // Stored bytes, such as those written by onDoneClick's non-tournament branch, are decoded
        // here so a reopened screen shows that picture.
        if (DataManager.getInstance().getTeamImageArray() != null && DataManager.getInstance().getTeamImageArray().length > 0) {
            byte[] arraImage = DataManager.getInstance().getTeamImageArray();
            teamImage = BitmapFactory.decodeByteArray(arraImage, 0, arraImage.length);
            iv_profile_photo.setImageBitmap(teamImage);
        }

        if (getIntent().hasExtra("teamName")) {
            teamName.setText(getIntent().getStringExtra("teamName"));
        }

        if (getIntent().hasExtra("tournamentId")) {
            tournamentId = getIntent().getStringExtra("tournamentId");
        }

    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        finish();
    }


    @OnClick(R.id.manual_cam)
    void onImagePickClick() {
        // The dialog is kept in a field because onActivityResult reads its current media file when
        // the picker returns no bitmap.
        bottomMediaDialog = BottomMediaDialog.newInstent(true);
        bottomMediaDialog.show(getSupportFragmentManager(), BottomMediaDialog.TAG);


    }

    @OnClick(R.id.btn_done)
    void onDoneClick() {
        String teamNmae = this.teamName.getText().toString().trim();
        // Only the trimmed text is checked, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(teamNmae)) {
            showMessage("Please enter team name.");

        } else if (!TextUtils.isEmpty(tournamentId)) {
            // The user id serves as the team id in both the storage path and the database paths.
            mUserId = SharedPreferencesUtils.getStringFromPreferences(this, "user_id");
            changeProfilePhoto(DataManager.getInstance().getTeamImag(),teamName.getText().toString().trim(), tournamentId, mUserId);

        } else {
            Intent intent = getIntent();
            // The name is stored and returned as typed, without trimming.
            DataManager.getInstance().setTeamName(teamName.getText().toString());
            intent.putExtra("teamName", teamName.getText().toString());

            // The image is read from DataManager, not from teamImage, and encoded as PNG, which is
            // lossless, so the quality value 100 has no effect.
            if (DataManager.getInstance().getTeamImag() != null) {
                Bitmap bitmap = DataManager.getInstance().getTeamImag();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                DataManager.getInstance().setTeamImage(byteArray);
            }
            // The result reuses the launching intent, so its original extras travel back alongside
            // teamName.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    void showMessage(String message) {
        Snackbar.make(mFragmentContainerFL, message, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Shows a progress message. It is hidden when the upload, the URL fetch or
     * pushTeamProfileData's database write fails, or when the write succeeds.
     */
    public void changeProfilePhoto(final Bitmap bitmap,final String teamName,final String tournamentId,final String teamId) {
        DataManager.getInstance().showProgressMessage(this, "Uploading file...");

        if (bitmap != null) {
            // The object name comes from RandomString with a SecureRandom source, and the path
            // also carries the tournament and team ids.
            final String filename = new RandomString(23, new SecureRandom(), "0123456789ACEFGHJKLMNPQRUVWXYabcdefhijkprstuvwx").nextString();

            final FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference reference = storage.getReference();


            StorageMetadata metadata = new StorageMetadata.Builder()
                    .setCustomMetadata("uid", mUserId)
                    .build();

            // Example: tournament T1 and team U9 store at tournament-players/T1/U9/<random>.jpg.
            StorageReference photoReference = reference.child("tournament-players" + "/" +
                    tournamentId + "/" +
                    teamId + "/" +
                    filename + ".jpg");

            //noinspection VisibleForTests
            UploadTask uploadTask = photoReference.putStream(ImageUtils.bitmapToInputStream(bitmap)
                    , metadata);
            // An upload failure goes to this activity's onFailure, which hides the progress
            // message and shows the upload error.
            uploadTask.addOnFailureListener(this);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The download URL is requested only after the upload succeeds, and a failure
                    // here takes the same onFailure path.
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            String url = uri.toString();
                            pushTeamProfileData(tournamentId, teamId, url, teamName);
                        }
                    }).addOnFailureListener(TeamDetailActivity.this);
                }
            });

        } else {

            // With no picture, only the name keys are written, and any stored image is left
            // untouched.
            pushTeamProfileData(tournamentId, teamId, null, teamName);

        }

    }


    public void pushTeamProfileData(final String tournamentId,
                                    final String teamId,
                                    final String imageUrl,
                                    final String teamName) {
        final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        Map updateData = new HashMap();
        // Players and fixtures entries get the same values, and updateChildren applies all these
        // paths in one atomic write.
        if (imageUrl != null) {
            updateData.put("tournament-players/" + tournamentId + "/" + teamId + "/image", imageUrl);
            updateData.put("tournament-fixtures/" + tournamentId + "/" + teamId + "/image", imageUrl);
        }

        updateData.put("tournament-players/" + tournamentId + "/" + teamId + "/name", teamName);
        updateData.put("tournament-fixtures/" + tournamentId + "/" + teamId + "/name", teamName);

        rootRef.updateChildren(updateData)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        DataManager.getInstance().hideProgressMessage();
                        // This path reaches finish without calling setResult, so the caller
                        // receives the default canceled result.
                        finish();
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                DataManager.getInstance().hideProgressMessage();
                Log.d("TAG", "onFailure: " + e.getMessage());
                showMessage("Failed to save team.");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 234 is the image picker request, 203 the crop activity request
        if (resultCode == RESULT_OK && requestCode == 234) {
            Bitmap b = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            // When the picker yields no bitmap, the camera file from the dialog is decoded and
            // resized with 600.
            if (b == null) {
                b = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(this, Uri.fromFile(bottomMediaDialog.getCurrentMediaFile())), 600);
            }

            // Neither source produced an image, so nothing is cropped; this return also skips
            // super.onActivityResult.
            if (b == null) {
                return;
            }

            ImageUtils.writeTempBitmap(b);

            // Cropping uses the picked URI when the result carries data, and otherwise the camera
            // file. The crop result comes back here under the second request code.
            CropImage.activity(data != null ? data.getData() : Uri.fromFile(bottomMediaDialog.getCurrentMediaFile()))
                    .start(this);


        } else if (resultCode == RESULT_OK && requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Bitmap b = ImageUtils.getResizedBitmap(ImageUtils.getBitmapFromUri(this, result.getUri()), 600);
            teamImage = b;
            // Stored in DataManager because onDoneClick reads the image from there, not from
            // teamImage.
            DataManager.getInstance().setTeamImag(teamImage);
            iv_profile_photo.setImageBitmap(teamImage);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by the upload step and the download-URL step, so either failure shows the same upload
     * message.
     */
    @Override
    public void onFailure(Exception e) {
        DataManager.getInstance().hideProgressMessage();
        showMessage("Failed to upload image.");
    }
}
