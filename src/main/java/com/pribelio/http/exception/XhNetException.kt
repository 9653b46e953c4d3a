package com.pribelio.http.exception

/** A call that the network or the server refused. */
class XhNetException(val failBean: RequestFailBean) :
    Exception("code=${failBean.code}, httpMsg=${failBean.httpMsg}, msg=${failBean.msg}")
