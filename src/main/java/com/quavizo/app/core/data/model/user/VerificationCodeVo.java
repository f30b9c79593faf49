/*
 * A BaseVo subtype declaring no members of its own.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

public class VerificationCodeVo extends BaseVo {
}
