package com.calsaren.combase.bean;

/**
 * The data of a reply that only reports success or failure (delete, report, add): callers read
 * nothing from it beyond the reply's result code.
 */
public class CommonResultBean {
}
