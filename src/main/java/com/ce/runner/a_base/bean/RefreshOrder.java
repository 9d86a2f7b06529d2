package com.ce.runner.a_base.bean;

/**
 * AgeraBus: refresh the grab list.
 */
public class RefreshOrder {
}
