package com.belvalor.sports.club.favorite.model;

import com.belvalor.sports.club.certificateService.model.SubServiceModel;

/**
 * 收藏的服务, 字段与 SubServiceModel 相同
 */
public class FavoriteModel extends SubServiceModel {
}
