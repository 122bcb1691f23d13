/*
 * Describes the parameterless getInvitationCode request; the class holds no state beyond its path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的邀请码
 */
public final class GetInvitationCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getInvitationCode";
    }
}
