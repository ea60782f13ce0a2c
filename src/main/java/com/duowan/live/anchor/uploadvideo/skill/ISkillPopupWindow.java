package com.duowan.live.anchor.uploadvideo.skill;

/**
 * The skill choice pop-ups of the release screen (AbstractSkillPopupWindow and its subclasses).
 */
public interface ISkillPopupWindow {
}
