/*
 * Shows a short, centered toast whose text is chosen from string resources by an integer status
 * code, and does all of it inside the constructor, so creating the object is the whole call. The
 * try branch builds and shows the toast on the calling thread. If anything in it throws, the catch
 * branch prepares a Looper on the current thread, repeats the same code-to-string choice, shows
 * the toast and then runs that Looper until a delayed quit ends it, which holds the caller for
 * about three seconds. Every code outside the fixed set gets the unckown_error string.
 */
package com.velritec.pdf.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.velritec.pdf.R;

/**
 * The class keeps no fields and has no methods, so creating an instance only shows the toast.
 */
public class ToastMessages {

    /**
     * context must be non-null because getString is called on it in every branch; errorcode is
     * matched by exact equality, so for example 404 selects toast_404 while 405 falls through to
     * unckown_error.
     */
    public ToastMessages(Context context, int errorcode){
        // Toast.makeText throws on a thread that has no prepared Looper, and that failure sends
        // control to the catch branch, which retries with a Looper of its own.
        try{
            Toast toast = null;

            // Each code value appears once in this chain, so the order of the checks does not
            // change the result, and toast is always assigned before it is used below.
            if (errorcode == 0){
                toast = Toast.makeText(context, context.getString(R.string.toast_0), Toast.LENGTH_SHORT);
            } else if (errorcode == 404) {
                toast = Toast.makeText(context, context.getString(R.string.toast_404), Toast.LENGTH_SHORT);
            } else if (errorcode == 403) {
                toast = Toast.makeText(context, context.getString(R.string.toast_403), Toast.LENGTH_SHORT);
            } else if (errorcode == 1001) {
                toast = Toast.makeText(context, context.getString(R.string.toast_1001), Toast.LENGTH_SHORT);
            } else if (errorcode == 501) {
                toast = Toast.makeText(context, context.getString(R.string.toast_501), Toast.LENGTH_SHORT);
            } else if (errorcode == 502) {
                toast = Toast.makeText(context, context.getString(R.string.toast_502), Toast.LENGTH_SHORT);
            } else if (errorcode == 503) {
                toast = Toast.makeText(context, context.getString(R.string.toast_503), Toast.LENGTH_SHORT);
            } else if (errorcode == 505) {
                toast = Toast.makeText(context, context.getString(R.string.toast_505), Toast.LENGTH_SHORT);
            } else if (errorcode == 506) {
                toast = Toast.makeText(context, context.getString(R.string.toast_506), Toast.LENGTH_SHORT);
            } else if (errorcode == 601) {
                toast = Toast.makeText(context, context.getString(R.string.toast_601), Toast.LENGTH_SHORT);
            } else if (errorcode == 602) {
                toast = Toast.makeText(context, context.getString(R.string.toast_602), Toast.LENGTH_SHORT);
            } else if (errorcode == 30001) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30001), Toast.LENGTH_SHORT);
            } else if (errorcode == 30002) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30002), Toast.LENGTH_SHORT);
            } else if (errorcode == 30003) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30003), Toast.LENGTH_SHORT);
            } else {
                // Any unlisted code, including negative ones, lands here, so toast is never null
                // when setGravity is called.
                toast = Toast.makeText(context, context.getString(R.string.unckown_error), Toast.LENGTH_SHORT);
            }
            // Centers the toast with zero x and y offsets instead of the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        }catch (Exception e){

            // Gives this thread a Looper so the retried makeText has one to use; Android allows
            // only one Looper per thread.
            Looper.prepare();
            Toast toast = null;

            // Same mapping as the try branch; a change to one chain has to be made to the other as
            // well, or the two paths will show different text for the same code.
            if (errorcode == 0){
                toast = Toast.makeText(context, context.getString(R.string.toast_0), Toast.LENGTH_SHORT);
            } else if (errorcode == 404) {
                toast = Toast.makeText(context, context.getString(R.string.toast_404), Toast.LENGTH_SHORT);
            } else if (errorcode == 403) {
                toast = Toast.makeText(context, context.getString(R.string.toast_403), Toast.LENGTH_SHORT);
            } else if (errorcode == 1001) {
                toast = Toast.makeText(context, context.getString(R.string.toast_1001), Toast.LENGTH_SHORT);
            } else if (errorcode == 501) {
                toast = Toast.makeText(context, context.getString(R.string.toast_501), Toast.LENGTH_SHORT);
            } else if (errorcode == 502) {
                toast = Toast.makeText(context, context.getString(R.string.toast_502), Toast.LENGTH_SHORT);
            } else if (errorcode == 503) {
                toast = Toast.makeText(context, context.getString(R.string.toast_503), Toast.LENGTH_SHORT);
            } else if (errorcode == 505) {
                toast = Toast.makeText(context, context.getString(R.string.toast_505), Toast.LENGTH_SHORT);
            } else if (errorcode == 506) {
                toast = Toast.makeText(context, context.getString(R.string.toast_506), Toast.LENGTH_SHORT);
            } else if (errorcode == 601) {
                toast = Toast.makeText(context, context.getString(R.string.toast_601), Toast.LENGTH_SHORT);
            } else if (errorcode == 602) {
                toast = Toast.makeText(context, context.getString(R.string.toast_602), Toast.LENGTH_SHORT);
            } else if (errorcode == 30001) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30001), Toast.LENGTH_SHORT);
            } else if (errorcode == 30002) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30002), Toast.LENGTH_SHORT);
            } else if (errorcode == 30003) {
                toast = Toast.makeText(context, context.getString(R.string.toast_30003), Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, context.getString(R.string.unckown_error), Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // Looper.loop() does not return until this Looper quits, which it does once the short
            // toast has had its time, so the constructor then returns to its caller.
            new Handler(Looper.myLooper()).postDelayed(Looper.myLooper()::quitSafely, 3000);
            Looper.loop();
        }

    }

}
