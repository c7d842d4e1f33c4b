/*
 * Checks for a network connection when the app starts. Without one it shows a dialog that only its
 * button can close, and closing it ends the activity. With a connection it waits 1800 ms and then
 * opens SecondScreen.
 */
package com.Galrinia.FoodFairy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    boolean connected;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);



        connected = new ConnectionCheck(this).IsConnected();
        if( !connected ) {

            dialog=new Dialog(this);
            dialog.setContentView(R.layout.dialog_layout);
            // Back presses and taps outside cannot dismiss the dialog, so the button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });

            dialog.show();

        }
        else {
            OpenSecondScreenAfterDelay();
        }
    }


    private void OpenSecondScreenAfterDelay() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this,SecondScreen.class));
                // Finishing removes the splash, so Back from SecondScreen does not return here.
                finish();

            }
        }, 1800);



    }







}
