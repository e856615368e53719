package com.gz.goodneighbor.widget.table

//表格bean
class TableBean
