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
