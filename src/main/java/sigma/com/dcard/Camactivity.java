package sigma.com.dcard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Registration with a photo. Register hands over the checked form; the camera takes the photo, and
 * the form is then saved as Register saves it, with the file name and the photo as [{"SID":
 * "<Base64 JPEG>"}].
 */
public class Camactivity extends Register {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etmobile.setText(getIntent().getStringExtra("mobile"));
        etname.setText(getIntent().getStringExtra("name"));
        etaddress.setText(getIntent().getStringExtra("address"));
        etaadhar.setText(getIntent().getStringExtra("aadhar"));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    private void takePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Utils.REQCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.REQCODE && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            encodeBitmap();
            etpath.setText(etname.getText().toString() + etmobile.getText().toString() + ".png");
            // Save runs the same checks and registration as on Register.
            findViewById(R.id.button).performClick();
        }
    }
}
