package com.dordeno.dorritro.home.page;

/**
 * Choices in GPPrivacySecondDialog: give up (onCancel), agree (onConfirm), or open one of the two
 * legal pages.
 */
public interface SecondDialogClickCallback {
    void onCancel();

    void onUserAgreementClick();

    void onPrivacyPolicyClick();

    void onConfirm();
}
