/*
 * Registers a new user from a form of mobile number, name, address and Aadhar number, either by
 * handing the entered values to Camactivity for a photo or by posting them through
 * WebService.Customerregistration on a background task. Both buttons run the same field checks
 * first, and the save path copies UserName, Address and MobileNo into fields before starting
 * AsyncCallWS, which reads Aadharno and Filename in onPreExecute. A picked image with request code
 * 2 is decoded into the static bitmap and turned by encodeBitmap into resultArray, and the task
 * attaches that array only when it is non-null. A reply whose Verify is "1" shows a dialog whose
 * button saves the profile to the "UserData" preferences and opens Navigation.
 */
package sigma.com.dcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    /**
     * Filled by the save click and onPreExecute, then read by doInBackground on the worker thread;
     * displayText keeps the raw server reply.
     */
    String Aadharno,Address,MobileNo="",UserName,displayText="";
    private static JSONObject jsonObject;
    private static JSONArray jsonArray;
    EditText etmobile,etname,etaddress,etaadhar,etpath;
    private String imageFilePath = "";
    String Filename;
    /**
     * REQUEST_IMAGE tags the camera capture in openCameraIntent and onActivityResult, and
     * REQUEST_PERMISSION is the only code onRequestPermissionsResult reacts to.
     */
    public static final int REQUEST_IMAGE = 1,REQUEST_PERMISSION = 200;
    byte[] imagebytes;
    /**
     * Static, so it is shared by every instance of this screen; it is set by the request-code-2
     * branch and read by encodeBitmap.
     */
    public static Bitmap bitmap;
    String Jsondata;
    /**
     * Stays null until an image is encoded, and doInBackground uses that null to pick the
     * registration call without image data.
     */
    JSONArray resultArray;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etname=(EditText) findViewById(R.id.editText);
        etmobile=(EditText) findViewById(R.id.editText2);
        // The number is prefilled from the "MobileNo" extra; if the extra is absent the field is
        // empty and the first check below stops the flow.
        etmobile.setText(getIntent().getStringExtra("MobileNo"));
        etaddress=(EditText) findViewById(R.id.editText3);
        etaadhar=(EditText) findViewById(R.id.editText4);
        etpath=(EditText) findViewById(R.id.etpath);

        Button btnbrowse = (Button) findViewById(R.id.button2);
        btnbrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in a fixed order and only the first failing field gets an error,
                // so an empty name hides a short Aadhar number until the name is filled; the
                // Aadhar check is a lower bound only, so 11 characters fail and 13 pass.
                if(etmobile.length()==0){
                    etmobile.setError("Enter Mobile Number");
                }else if(etname.length()==0){
                    etname.setError("Enter User Name");
                }
                else if(etaddress.length()==0){
                    etaddress.setError("Enter Address");
                }
                else if(etaadhar.length()==0){
                    etaadhar.setError("Enter Aadhar No.");
                }else if(etaadhar.length()<12){
                    etaadhar.setError("Enter Correct Aadhar No.");
                }else {

                    //Here we send our user to the camera activity to take the photo, passing the entered details along
                    Intent i = new Intent(Register.this, Camactivity.class);
                    // The values are trimmed before they go out as extras, and finish() removes
                    // this form from the back stack so the camera screen does not return to it.
                    i.putExtra("from","register");
                    i.putExtra("mobile",etmobile.getText().toString().trim());
                    i.putExtra("name",etname.getText().toString().trim());
                    i.putExtra("address",etaddress.getText().toString().trim());
                    i.putExtra("aadhar",etaadhar.getText().toString().trim());
                    startActivity(i);
                    finish();
                }
            }
        });

        /*. Setting On Click Listener for Save Button . */
       Button btn=(Button)findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same five checks as the browse button, in the same order.
                if(etmobile.length()==0){
                    etmobile.setError("Enter Mobile Number");
                }else if(etname.length()==0){
                    etname.setError("Enter User Name");
                }
                else if(etaddress.length()==0){
                    etaddress.setError("Enter Address");
                }
                else if(etaadhar.length()==0){
                    etaadhar.setError("Enter Aadhar No.");
                }else if(etaadhar.length()<12){
                    etaadhar.setError("Enter Correct Aadhar No.");
                }else {

                    // Captured on the UI thread before the task starts, untrimmed, unlike the
                    // trimmed extras sent to the camera screen.
                    UserName = etname.getText().toString();
                    Address = etaddress.getText().toString();
                    MobileNo = etmobile.getText().toString();
                    AsyncCallWS task = new AsyncCallWS();
                    task.execute();
                }

            }
        });
    }

    /**
     * Opens the camera with EXTRA_OUTPUT set to a new file in the app's DCIM folder, and starts
     * nothing when no camera app resolves or the first file cannot be created; createImageFile
     * runs twice, so imageFilePath ends with the second file, which is the one passed as the
     * output.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            Uri photoURI = null;
            try {
                if (createImageFile() != null) {

                }
                else {
                    return;
                }
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }
            try {
                photoURI = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();

            }
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(pictureIntent, REQUEST_IMAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_PERMISSION is handled, and a toast appears only when the first requested
        // permission was granted; a denial passes silently.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Thanks for granting Permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imageFilePath = image.getAbsolutePath();
        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only RESULT_OK results are handled, so the RESULT_CANCELED check is reached only inside
        // a successful result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                if(resultCode == RESULT_CANCELED){
                    try {
                        Toast.makeText(this, "You cancelled the operation", Toast.LENGTH_SHORT).show();//cancel
                    }catch (Exception e){
                        e.printStackTrace();//exception
                    }

                }

            }
            else if (requestCode== 2){
                // The picked image's content Uri is queried for its MediaStore DATA path, that
                // file is decoded into bitmap, and its bare file name is shown in etpath before
                // encoding.
                Uri selectedImage = data.getData();
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                bitmap = (BitmapFactory.decodeFile(picturePath));
                String s = getRealPathFromURI(selectedImage);
                File f = new File(s);
                String imageName = f.getName();
                etpath.setText(imageName);

                encodeBitmap();

            }

        }

    }

    /**
     * Re-encodes bitmap as JPEG at quality 100 and stores it Base64 encoded as [{"SID":
     * "<base64>"}] in resultArray, which the save task sends.
     */
    void encodeBitmap() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 gives the largest JPEG, and Base64.DEFAULT breaks the output into lines; a
        // new resultArray is built on each call, so only the last picked image is sent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        imagebytes = byteArrayOutputStream.toByteArray();
        String encoded = Base64.encodeToString(imagebytes, Base64.DEFAULT);
        resultArray= new JSONArray();

        try{
            JSONObject jsonObject = new JSONObject();// Passing images by encoding into string.
            jsonObject.put("SID", encoded);
            resultArray.put(jsonObject);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the DATA column of the first row; the cursor comes from managedQuery, so the
     * activity manages it and it is not closed here.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * onPreExecute reads the views on the UI thread, doInBackground makes the network call and
     * parses the reply, and onPostExecute acts on verify; verify starts as "", so a missing or
     * unparsable reply counts as a failure.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        String verify="";

        @Override
        protected void onPreExecute() {

            Aadharno = etaadhar.getText().toString();
            // The name and mobile text are joined untrimmed, so name "abc" and mobile "123" give
            // "abc123.png".
            Filename=etname.getText().toString()+etmobile.getText().toString()+".png";//file name is the user name followed by the mobile number, with a .png extension

        }
        @Override
        protected Void doInBackground(String... params) {

            // With an image, Filename and the JSON text of resultArray go along with the form;
            // without one, both are sent as empty strings.
            if(resultArray!=null){//check is null or not
                //if resultArray not equal null then it will call WebService.Customerregistration with file name and image data
                displayText=(WebService.Customerregistration(MobileNo,UserName,Address,Aadharno,Filename,resultArray.toString(),"InsertUserRegistration"));
            }else{//if resultArray equal null then it will call WebService.Customerregistration without image
                displayText=(WebService.Customerregistration(MobileNo,UserName,Address,Aadharno,"","","InsertUserRegistration"));
            }

            if (displayText != "" && displayText != null) {
                try {

                    jsonObject = new JSONObject(displayText);

                    // The reply must be an object with a "result" array; verify keeps the "Verify"
                    // value of the last element, and an empty array leaves it at "".
                    jsonArray = jsonObject.getJSONArray("result");


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        verify = jsonObj.getString("Verify");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only a reply with Verify "1" is a registration; anything else leaves the form open to
            // try again, with nothing saved.
            if (!verify.equals("1")) {
                Toast.makeText(Register.this, "Registration failed, try again", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder;
            // From Lollipop on, the dialog uses the platform's light Material dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(Register.this, android.R.style.Theme_Material_Light_Dialog);
            } else {
                builder = new AlertDialog.Builder(Register.this);
            }
            builder.setTitle("Success")
                    .setMessage("Thank you for Registering with DCARD.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // Preferences are written only when the button is pressed; dismissing the
                        // dialog any other way saves nothing and leaves this screen open.
                        public void onClick(DialogInterface dialog, int which) {
                            // Splash reads "Mobile" and "Status" from this "UserData" file on the
                            // next launch, and Status "A" sends the user to Navigation.
                            SharedPreferences pref = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // The number is stored under both "Cusmobile" and "Mobile", the name
                            // under "Name" and "Userid", and "Address" is written twice with the
                            // same value.
                            editor.putString("Cusmobile",MobileNo);
                            editor.putString("Name",UserName);
                            editor.putString("Address",Address);
                            editor.putString("Mobile", MobileNo);
                            editor.putString("Status", "A");
                            editor.putString("Userid", UserName);
                            editor.putString("Address", Address);
                            editor.apply();
                            Intent it=new Intent(Register.this,Navigation.class);
                            it.putExtra("from","register");
                            startActivity(it);
                            finish();

                        }
                    })


                    .show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }


    /**
     * True only when the mobile or Wi-Fi network reports CONNECTED; a device online through any
     * other network type gets false.
     */
    public static boolean isNetworkAvaliable(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx
                .getSystemService(CONNECTIVITY_SERVICE);

        if ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && conMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }
        return false;
    }


    /**
     * The up arrow only finishes this screen, returning to whatever started it.
     */
    public boolean onSupportNavigateUp(){
        finish();//here our  activity will be finished
        return true;
    }
}
