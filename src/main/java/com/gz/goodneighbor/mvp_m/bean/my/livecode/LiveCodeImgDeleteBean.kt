package com.gz.goodneighbor.mvp_m.bean.my.livecode

//codeId 图片ID
class LiveCodeImgDeleteBean(
        var codeId: String) {
}
