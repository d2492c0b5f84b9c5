/*
 * Stores the login screen's state, dialog and snackbar states, bottom sheet visibility, events,
 * NavController and input callbacks so that LoginScreenKt.LoginScreenEntry can be invoked later
 * through Function2. The constructor fills each final field once. invoke appends the Composer and
 * Integer it receives and returns whatever the entry call returns. No field is changed after
 * construction, so every call forwards the same references.
 */
package com.zalrolin.android.ui.auth.login;

import auth.login.BottomSheetVisibility;
import auth.login.LoginEvents;
import auth.login.LoginUiState;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import com.zalrolin.android.ui.common.state.AlertDialogState;
import com.zalrolin.android.ui.common.state.SnackbarState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginScreenLambda implements Function2 {
    public final LoginUiState loginViewState;
    /**
     * errorDialogState and infoDialogState share the AlertDialogState type. Their positions in the
     * constructor and the forwarded call decide which dialog is which, and the compiler cannot
     * catch a swap.
     */
    public final AlertDialogState errorDialogState;
    public final AlertDialogState infoDialogState;
    public final SnackbarState errorState;
    public final BottomSheetVisibility loginCredentials;
    public final LoginEvents loginEvents;
    public final NavController navController;
    public final Function1 onEmailChange;
    public final Function1 onPasswordChange;
    public final Function1 onRememberChange;
    public final Function0 onForgotPassword;
    /**
     * onSubmit and onSocialLogin are both Function2, and onEmailChange, onPasswordChange,
     * onRememberChange, onError and onNavigate are all Function1. Reordering any of these compiles
     * silently but routes input to the wrong handler.
     */
    public final Function2 onSubmit;
    public final Function1 onError;
    public final Function2 onSocialLogin;
    public final Function0 onBack;
    public final Function1 onNavigate;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultsFlags;

    public LoginScreenLambda(
            LoginUiState loginViewState,
            AlertDialogState errorDialogState,
            AlertDialogState infoDialogState,
            SnackbarState errorState,
            BottomSheetVisibility loginCredentials,
            LoginEvents loginEvents,
            NavController navController,
            Function1 onEmailChange,
            Function1 onPasswordChange,
            Function1 onRememberChange,
            Function0 onForgotPassword,
            Function2 onSubmit,
            Function1 onError,
            Function2 onSocialLogin,
            Function0 onBack,
            Function1 onNavigate,
            int changedFlags,
            int changedFlags2,
            int defaultsFlags) {
        this.loginViewState = loginViewState;
        this.errorDialogState = errorDialogState;
        this.infoDialogState = infoDialogState;
        this.errorState = errorState;
        this.loginCredentials = loginCredentials;
        this.loginEvents = loginEvents;
        this.navController = navController;
        this.onEmailChange = onEmailChange;
        this.onPasswordChange = onPasswordChange;
        this.onRememberChange = onRememberChange;
        this.onForgotPassword = onForgotPassword;
        this.onSubmit = onSubmit;
        this.onError = onError;
        this.onSocialLogin = onSocialLogin;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The forwarded argument order must match the constructor's. A non-null p1 or p2 of the
        // wrong type raises ClassCastException at these casts.
        return LoginScreenKt.LoginScreenEntry(
                loginViewState,
                errorDialogState,
                infoDialogState,
                errorState,
                loginCredentials,
                loginEvents,
                navController,
                onEmailChange,
                onPasswordChange,
                onRememberChange,
                onForgotPassword,
                onSubmit,
                onError,
                onSocialLogin,
                onBack,
                onNavigate,
                this.changedFlags,
                changedFlags2,
                defaultsFlags,
                (Composer) p1,
                (Integer) p2);
    }
}
