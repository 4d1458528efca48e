/*
 * Signs a vendor in with email and password, sending the device's Firebase instance ID token with
 * the credentials. onCreate starts the asynchronous token request, then binds the views and wires
 * the sign-up link. The sign-in button gets its click handler only once the token arrives, so taps
 * before that do nothing. A successful login stores the returned account details through
 * AstroKafePreference and replaces this screen with HomeActivity. Empty fields, server rejections
 * and network errors are reported with toasts.
 */
package com.galravik.business;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galravik.business.api.APIService;
import com.galravik.business.model.LoginModel;
import com.galravik.business.util.AstroKafePreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LoginActivity extends AppCompatActivity {
    private EditText etEmail, etPassword;
    private CardView cardview_sign_in;
    private TextView tv_create_an_account;
    /**
     * Instance ID token set by the Firebase callback; it stays null when that task fails.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The completion listener runs later on the main thread, after onCreate has returned, so
        // initView has already bound the fields that initListner uses.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    // Get new Instance ID token
                    token = Objects.requireNonNull(task.getResult()).getToken();
                }

                Log.i("TokenData",""+token);

                // Only a non-null token enables sign-in. Otherwise the alert's button finishes the
                // activity and dismisses the dialog.
                if (token!=null){
                    initListner(token);
                }else {
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle("Session Timeout")
                            .setMessage("Please try again")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }

            }
        });
        // These calls must bind and wire the views before the token callback can reach
        // initListner, which reads cardview_sign_in and both text fields.
        initView();
        initApi();
    }

    /**
     * Installs the sign-in handler, capturing the token as a final parameter that every later
     * request sends.
     */
    private void initListner(final String token) {

        cardview_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The empty-field checks stop before any network work. Email is checked first, so
                // with both fields empty only "Enter email" appears.
                if (etEmail.getText().toString().length()==0){
                    Toast.makeText(LoginActivity.this, "Enter email", Toast.LENGTH_SHORT).show();
                }else if(etPassword.getText().toString().length()==0){
                    Toast.makeText(LoginActivity.this, "Enter password", Toast.LENGTH_SHORT).show();
                }else {
                    // Shown before the request and dismissed in both onResponse and onFailure, so
                    // it closes however the request ends.
                    final ProgressDialog progressDialog=new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Signing In...");
                    progressDialog.show();
                    String email=etEmail.getText().toString().trim();
                    String passwordd=etPassword.getText().toString().trim();

                    // A Retrofit client is built on each tap. Converters are tried in the order
                    // added, and the scalars converter only handles strings and primitives, so the
                    // LoginModel response falls through to Gson.
                    Retrofit retrofit=new Retrofit.Builder()
                            .baseUrl("http://liveapi.backend.example:8081/common/")
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    APIService apiService=retrofit.create(APIService.class);

                    // enqueue runs the call off the main thread and delivers the callbacks on the
                    // main thread on Android, so the toasts and the activity start below can touch
                    // the UI directly.
                    apiService.loginUser(email,passwordd,token).enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                            Log.i("Userurl",""+response.raw().request().url());
                            progressDialog.dismiss();
                            // A null body covers non-2xx responses. The HTTP status message is
                            // shown and nothing is saved.
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(),""+response.message(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Only the exact string "success" counts as a login. Any other status
                            // shows the server's reason text.
                            if (response.body().getStatus().equals("success")){
                                // Values are stored under these literal keys, so any reader must
                                // use the same strings. "Token" receives the server's gcmId, not
                                // the local instance ID token.
                                AstroKafePreference.getInstance(LoginActivity.this).saveDataString("Token",response.body().getData().getGcmId());
                                Toast.makeText(getApplicationContext(), "successfully login!!", Toast.LENGTH_LONG).show();
                                // Session_login is set to 1 to mark a signed-in session.
                                AstroKafePreference.getInstance(LoginActivity.this).saveDataInt("Session_login",1);
                                AstroKafePreference.getInstance(LoginActivity.this).saveDataInt("VendorId",response.body().getData().getId());
                                AstroKafePreference.getInstance(LoginActivity.this).saveDataString("UserName",response.body().getData().getFirstname());
                                AstroKafePreference.getInstance(LoginActivity.this).saveDataString("Email",response.body().getData().getEmail());

                                // finish() drops the login screen from the back stack, so pressing
                                // Back in HomeActivity does not return here.
                                startActivity(new Intent(LoginActivity.this,HomeActivity.class));
                                finish();

                            }else {
                                Toast.makeText(getApplicationContext(),""+response.body().getReason(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginModel> call, Throwable t) {
                            progressDialog.dismiss();
                            // Network and conversion errors arrive here. String concatenation
                            // shows "null" when the throwable has no message.
                            Toast.makeText(getApplicationContext(),""+t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Wires the create-account link to an ACTION_VIEW intent for the sign-up page. The system
     * hands that intent to whichever installed app handles web links.
     */
    private void initApi() {

        tv_create_an_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri url = Uri.parse("https://www.signup.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds the fields from activity_login. onCreate, initApi and initListner all rely on them
     * being set.
     */
    private void initView() {

        etEmail=findViewById(R.id.etEmail);
        etPassword=findViewById(R.id.etPassword);
        cardview_sign_in=findViewById(R.id.cardview_sign_in);
        tv_create_an_account=findViewById(R.id.tv_create_an_account);

    }
}
