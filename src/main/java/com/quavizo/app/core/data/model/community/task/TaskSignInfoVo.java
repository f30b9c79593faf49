/*
 * Keeps only BaseVo's status, message and login flag; no data is read.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

public class TaskSignInfoVo extends BaseVo {
}
