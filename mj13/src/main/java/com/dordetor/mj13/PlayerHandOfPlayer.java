/*
 * Presents a Player through the PlayerHand interface. Each getter forwards to the wrapped player
 * on every call, so hand, melds and ready state follow later changes to the player.
 */
package com.dordetor.mj13;

/**
 * 說明　：以 PlayerHand 的介面讀取 Player，供 FanRule 與 FanTileRule 使用
 */
class PlayerHandOfPlayer extends PlayerHand
{
  private Player m_Player;

  PlayerHandOfPlayer(Player player)
  {
    // The human flag and score go to the superclass once, when the wrapper is built.
    super(player.isHuman(), player.getScore());
    m_Player = player;
  }

  public byte[] getHand()
  {
    return m_Player.getInHand();
  }

  public byte getActionCount()
  {
    return m_Player.getMeldedCount();
  }

  public byte getActionCode(byte btIndex)
  {
    return m_Player.getMeldedTypeAt(btIndex);
  }

  public byte getActionTile(byte btIndex)
  {
    return m_Player.getMeldedCodeAt(btIndex);
  }

  public boolean isConcealed()
  {
    return m_Player.isConcealed();
  }

  public boolean isReadyDeclared()
  {
    return m_Player.isTenIssued();
  }
}
