package com.talnetra.app.vo;

//促销商品
public class Prom {
}
