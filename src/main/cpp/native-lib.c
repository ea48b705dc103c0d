/*
 * native-lib: the backend URLs the app's native methods return, as "<part0>:<part1>:<path>".
 * part0 and part1 (PART0, PART1) are made by src/build/android.sh from the backend-address setting,
 * encrypted the way Base.decrypt opens them; the path is plain. One function per native method.
 */
#include <jni.h>

#define URL(cls, method, path) \
    JNIEXPORT jstring JNICALL Java_com_braderex_topup_##cls##_##method(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, PART0 ":" PART1 ":" path); \
    }

URL(drive_Airtel, loadPackages, "api/drive/packages")
URL(drive_Banglalink, loadPackages, "api/drive/packages")
URL(drive_Grammen, loadPackages, "api/drive/packages")
URL(drive_Robi, loadPackages, "api/drive/packages")
URL(extras_DrivePurchase, data, "api/user/data")
URL(extras_DrivePurchase, drivePurchase, "api/drive/purchase")
URL(addmoney_AddmoneyActivity, mBankAddMoneyRequest, "api/add-money/mobile")
URL(addmoney_AddmoneyActivity, currency, "api/currency")
URL(addmoney_AddMoney, mobileGateways, "api/gateways/mobile")
URL(screens_AddBalanceActivity, mobileGateways, "api/gateways/mobile")
URL(screens_MessageActivity, sendMessage, "api/chat/send")
URL(screens_MessageActivity, getAllMessages, "api/chat/messages")
URL(screens_ChatActivity, admins, "api/chat/admins")
URL(screens_GroupActivity, getGroupMessages, "api/group/messages")
URL(screens_GroupActivity, sendMessage, "api/group/send")
URL(screens_LoanActivity, basic, "api/loan/basic")
URL(screens_LoanActivity, loanApplication, "api/loan/apply")
URL(screens_LoanRecordsActivity, getAllRecords, "api/loan/records")
URL(screens_InstallmentsActivity, totalInstallments, "api/loan/installments")
URL(screens_CompanyActivity, aboutCompany, "api/company")
URL(screens_Complain, getSupport, "api/support")
URL(screens_Profile, loadProfile, "api/profile")
URL(screens_Profile, updateData, "api/profile/update")
URL(screens_Profile, changePin, "api/profile/pin")
URL(screens_Profile, changePassword, "api/profile/password")
URL(screens_Profile, safeLogout, "api/logout")
URL(screens_History, histories, "api/history")
URL(screens_Recharge, rechargeRequest, "api/recharge")
URL(screens_BankTransfer, loadBanks, "api/banks")
URL(screens_BankTransfer, bankTransfer, "api/bank-transfer")
URL(auth_RegisterActivity, checkUser, "api/register/check")
URL(auth_PinInputActivity, register, "api/register")
URL(auth_ShowActivity, getSupport, "api/support")
URL(auth_ForgotActivity, forgotPassword, "api/password/forgot")
URL(auth_VerifyActivity, verifyOtp, "api/password/verify")
URL(auth_ChangePasswordActivity, resetPassword, "api/password/reset")
URL(auth_CurrencyWithLoginRegActivity, currency, "api/currency")
URL(screens_PayBill, billers, "api/billers")
URL(screens_PayBill, billPayment, "api/pay-bill")
URL(screens_MobileBanking, bankingServices, "api/mobile-banking/services")
URL(screens_MobileBanking, mBankingRequest, "api/mobile-banking")
URL(SplashActivity, appConfig, "api/config")
URL(MainActivity, fcmToken, "api/user/fcm-token")
URL(fragments_HomeFragment, userData, "api/user/data")
URL(fragments_HomeFragment, exchangeRates, "api/exchange-rates")
URL(fragments_HomeFragment, mobileBankingServices, "api/mobile-banking/services")
URL(auth_LoginActivity, login, "api/login")
URL(auth_LoginActivity, getSupport, "api/support")
URL(auth_PInActivity, checkPin, "api/pin/verify")
URL(auth_PInActivity, logout, "api/logout")
URL(screens_NotificationActivity, notifications, "api/notifications")

/* Native strings that are not URLs (the splash's config keys): the plain value. */
#define KEY(cls, method, value) \
    JNIEXPORT jstring JNICALL Java_com_braderex_topup_##cls##_##method(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }

KEY(SplashActivity, appPrimaryKey, "braderex-primary-key")
KEY(SplashActivity, appSecondaryKey, "braderex-secondary-key")
URL(addmoney_ManualAddMoney, bankGateways, "api/gateways/bank")
URL(addmoney_AllBanksActivity, allBanks, "api/gateways/bank")
URL(addmoney_BankGatewayActivity, currency, "api/currency")
URL(addmoney_BankGatewayActivity, bankAddMoneyRequest, "api/add-money/bank")
URL(addmoney_CardProcessingActivity, cardAddMoneyRequest, "api/add-money/card")
