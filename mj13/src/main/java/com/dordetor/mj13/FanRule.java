/*
 * Adapts a Player to HandEvaluator through PlayerHandOfPlayer; gotFan and getFanCount just forward
 * to hasAnyYaku and countFan.
 */
package com.dordetor.mj13;

/**
 * 說明　：番數規則，由 HandEvaluator 計算
 */
public class FanRule extends HandEvaluator
{
  public FanRule(Player player, byte btHouTile, byte btWind)
  {
    super(new PlayerHandOfPlayer(player), btHouTile, btWind);
  }

  public boolean gotFan()
  {
    return hasAnyYaku();
  }

  public byte getFanCount(boolean bSelfDrawn)
  {
    return countFan(bSelfDrawn);
  }
}
