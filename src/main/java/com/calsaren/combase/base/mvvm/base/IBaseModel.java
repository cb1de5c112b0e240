package com.calsaren.combase.base.mvvm.base;

/**
 * Model层接口
 * 如果有M层，可以xxModel implement IBaseModel
 */
public interface IBaseModel {
}
