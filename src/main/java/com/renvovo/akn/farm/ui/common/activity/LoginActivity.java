package com.renvovo.akn.farm.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calsaren.combase.config.AppBaseInfoConfig;
import com.renvovo.akn.farm.R;
import com.renvovo.akn.farm.ui.common.MainActivity;

/**
 * Sign-in stand-in (no sign-in service can be had here): ExceptionHelper opens it when the token
 * has expired. The account typed in becomes the uid and the token (the backend replacement server
 * takes the token as the user's account name), the "login page open" flag is cleared, and
 * MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_login_account);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        if (account.isEmpty()) {
            Toast.makeText(this, R.string.login_account_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        AppBaseInfoConfig.setUid(account);
        AppBaseInfoConfig.setUserToken(account);
        AppBaseInfoConfig.setIsOpenLoginPage(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
