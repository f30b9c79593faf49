package com.quavizo.app.core.data.model;

public class RealNameCheckVo extends BaseVo {
}
