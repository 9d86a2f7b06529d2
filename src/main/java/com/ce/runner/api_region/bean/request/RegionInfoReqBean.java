package com.ce.runner.api_region.bean.request;

/**
 * 分站信息请求参数
 */
public class RegionInfoReqBean {
}
