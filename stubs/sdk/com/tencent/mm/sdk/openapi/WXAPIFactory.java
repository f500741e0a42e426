// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no public registry
// serves. Its API plays WeChat's part without WeChat: a request is answered the way WeChat answers,
// by starting the app's own <package>.wxapi.WXPayEntryActivity (payments) or
// <package>.wxapi.WXEntryActivity (sign-in and the rest) with the answer on the intent, which the
// activity hands to handleIntent. The answer is "cancelled" (ERR_USER_CANCEL): nothing is paid and
// nobody signs in. Only a test's own call to setAnswer gives another answer.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static volatile int answerErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    /** For tests: the errCode that the next requests are answered with (0 = done). */
    public static void setAnswer(int errCode) {
        answerErrCode = errCode;
    }

    /** Back to "cancelled". */
    public static void resetAnswer() {
        answerErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    /**
     * checkSignature is ignored here; the SDK uses it to check the WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, unlike the SDK, which reports whether WeChat is installed.
            return true;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x22000001;
        }

        @Override
        public boolean openWXApp() {
            // Never opens anything here; the SDK launches WeChat.
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs()) {
                return false;
            }
            BaseResp resp;
            String entry;
            if (req instanceof PayReq) {
                PayResp payResp = new PayResp();
                payResp.prepayId = ((PayReq) req).prepayId;
                payResp.extData = ((PayReq) req).extData;
                resp = payResp;
                entry = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendAuth.Req) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = ((SendAuth.Req) req).state;
                resp = authResp;
                entry = ".wxapi.WXEntryActivity";
            } else {
                return false;
            }
            resp.errCode = answerErrCode;
            resp.transaction = req.transaction;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            // Always false here; the SDK passes the answer on to WeChat.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            BaseResp resp;
            if (type == PayReq.COMMAND_PAY_BY_WX) {
                resp = new PayResp(extras);
            } else if (type == SendAuth.COMMAND_SENDAUTH) {
                resp = new SendAuth.Resp(extras);
            } else {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        @Override
        public void detach() {
        }
    }
}
