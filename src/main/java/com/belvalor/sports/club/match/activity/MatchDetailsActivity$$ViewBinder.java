package com.belvalor.sports.club.match.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belvalor.sports.club.R;

public class MatchDetailsActivity$$ViewBinder<T extends MatchDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton'");
        target.mLeftButton = finder.castView(view, R.id.left_button, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'mRightButton'");
        target.mRightButton = finder.castView(view, R.id.right_button, "field 'mRightButton'");
        view = finder.findRequiredView(source, R.id.md_from_club_logo, "field 'mMdFromClubLogo'");
        target.mMdFromClubLogo = finder.castView(view, R.id.md_from_club_logo, "field 'mMdFromClubLogo'");
        view = finder.findRequiredView(source, R.id.md_from_club_name, "field 'mMdFromClubName'");
        target.mMdFromClubName = finder.castView(view, R.id.md_from_club_name, "field 'mMdFromClubName'");
        view = finder.findRequiredView(source, R.id.md_to_club_logo, "field 'mMdToClubLogo'");
        target.mMdToClubLogo = finder.castView(view, R.id.md_to_club_logo, "field 'mMdToClubLogo'");
        view = finder.findRequiredView(source, R.id.md_to_club_name, "field 'mMdToClubName'");
        target.mMdToClubName = finder.castView(view, R.id.md_to_club_name, "field 'mMdToClubName'");
        view = finder.findRequiredView(source, R.id.md_status, "field 'mMdStatus'");
        target.mMdStatus = finder.castView(view, R.id.md_status, "field 'mMdStatus'");
        view = finder.findRequiredView(source, R.id.md_name, "field 'mMdName'");
        target.mMdName = finder.castView(view, R.id.md_name, "field 'mMdName'");
        view = finder.findRequiredView(source, R.id.md_type, "field 'mMdType'");
        target.mMdType = finder.castView(view, R.id.md_type, "field 'mMdType'");
        view = finder.findRequiredView(source, R.id.md_player_type, "field 'mMdPlayerType'");
        target.mMdPlayerType = finder.castView(view, R.id.md_player_type, "field 'mMdPlayerType'");
        view = finder.findRequiredView(source, R.id.md_field_name, "field 'mMdFieldName'");
        target.mMdFieldName = finder.castView(view, R.id.md_field_name, "field 'mMdFieldName'");
        view = finder.findRequiredView(source, R.id.md_time, "field 'mMdTime'");
        target.mMdTime = finder.castView(view, R.id.md_time, "field 'mMdTime'");
        view = finder.findRequiredView(source, R.id.md_go_pay, "field 'mMdGoPay'");
        target.mMdGoPay = finder.castView(view, R.id.md_go_pay, "field 'mMdGoPay'");
        view = finder.findRequiredView(source, R.id.md_from_club, "field 'mMdFromClub'");
        target.mMdFromClub = finder.castView(view, R.id.md_from_club, "field 'mMdFromClub'");
        view = finder.findRequiredView(source, R.id.md_show_from_club_member, "field 'mMdShowFromClubMember'");
        target.mMdShowFromClubMember = finder.castView(view, R.id.md_show_from_club_member, "field 'mMdShowFromClubMember'");
        view = finder.findRequiredView(source, R.id.md_to_club, "field 'mMdToClub'");
        target.mMdToClub = finder.castView(view, R.id.md_to_club, "field 'mMdToClub'");
        view = finder.findRequiredView(source, R.id.md_show_to_club_member, "field 'mMdShowToClubMember'");
        target.mMdShowToClubMember = finder.castView(view, R.id.md_show_to_club_member, "field 'mMdShowToClubMember'");
        view = finder.findRequiredView(source, R.id.md_state, "field 'mMdState'");
        target.mMdState = finder.castView(view, R.id.md_state, "field 'mMdState'");
        view = finder.findRequiredView(source, R.id.md_content_layout, "field 'mMdContentLayout'");
        target.mMdContentLayout = finder.castView(view, R.id.md_content_layout, "field 'mMdContentLayout'");
        view = finder.findRequiredView(source, R.id.md_button_layout, "field 'mMdButtonLayout'");
        target.mMdButtonLayout = finder.castView(view, R.id.md_button_layout, "field 'mMdButtonLayout'");
        view = finder.findRequiredView(source, R.id.md_check_accept_match, "field 'mMdCheckAcceptMatch'");
        target.mMdCheckAcceptMatch = finder.castView(view, R.id.md_check_accept_match, "field 'mMdCheckAcceptMatch'");
        view = finder.findRequiredView(source, R.id.md_accept_match, "field 'mMdAcceptMatch'");
        target.mMdAcceptMatch = finder.castView(view, R.id.md_accept_match, "field 'mMdAcceptMatch'");
        view = finder.findRequiredView(source, R.id.md_refuse_match, "field 'mMdRefuseMatch'");
        target.mMdRefuseMatch = finder.castView(view, R.id.md_refuse_match, "field 'mMdRefuseMatch'");
        view = finder.findRequiredView(source, R.id.md_operation_button, "field 'mMdOperationButton'");
        target.mMdOperationButton = finder.castView(view, R.id.md_operation_button, "field 'mMdOperationButton'");
        view = finder.findRequiredView(source, R.id.md_operation_button_list, "field 'mMdOperationButtonList'");
        target.mMdOperationButtonList = finder.castView(view, R.id.md_operation_button_list, "field 'mMdOperationButtonList'");
        view = finder.findRequiredView(source, R.id.md_match_score_layout, "field 'mMdMatchScoreLayout'");
        target.mMdMatchScoreLayout = finder.castView(view, R.id.md_match_score_layout, "field 'mMdMatchScoreLayout'");
        view = finder.findRequiredView(source, R.id.md_from_club_score, "field 'mMdFromClubScore'");
        target.mMdFromClubScore = finder.castView(view, R.id.md_from_club_score, "field 'mMdFromClubScore'");
        view = finder.findRequiredView(source, R.id.md_to_club_score, "field 'mMdToClubScore'");
        target.mMdToClubScore = finder.castView(view, R.id.md_to_club_score, "field 'mMdToClubScore'");
        view = finder.findRequiredView(source, R.id.md_show_field_details, "field 'mMdShowFieldDetails'");
        target.mMdShowFieldDetails = finder.castView(view, R.id.md_show_field_details, "field 'mMdShowFieldDetails'");
    }

    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTvTitle = null;
        target.mRightButton = null;
        target.mMdFromClubLogo = null;
        target.mMdFromClubName = null;
        target.mMdToClubLogo = null;
        target.mMdToClubName = null;
        target.mMdStatus = null;
        target.mMdName = null;
        target.mMdType = null;
        target.mMdPlayerType = null;
        target.mMdFieldName = null;
        target.mMdTime = null;
        target.mMdGoPay = null;
        target.mMdFromClub = null;
        target.mMdShowFromClubMember = null;
        target.mMdToClub = null;
        target.mMdShowToClubMember = null;
        target.mMdState = null;
        target.mMdContentLayout = null;
        target.mMdButtonLayout = null;
        target.mMdCheckAcceptMatch = null;
        target.mMdAcceptMatch = null;
        target.mMdRefuseMatch = null;
        target.mMdOperationButton = null;
        target.mMdOperationButtonList = null;
        target.mMdMatchScoreLayout = null;
        target.mMdFromClubScore = null;
        target.mMdToClubScore = null;
        target.mMdShowFieldDetails = null;
    }
}
