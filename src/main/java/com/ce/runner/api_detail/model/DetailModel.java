/*
 * An empty implementation of the detail model contract, created by DetailPresenter.
 */
package com.ce.runner.api_detail.model;

import com.ce.runner.api_detail.contract.DetailContract;

public class DetailModel implements DetailContract.DetailModel {
}
