/*
 * Adapts a Wall and Player to BonusTileCalculator, which builds its tile lists once in its
 * constructor; both getters forward its results unchanged.
 */
package com.dordetor.mj13;

/**
 * 說明　：寶牌規則，由 BonusTileCalculator 計算
 */
public class FanTileRule extends BonusTileCalculator
{
  public FanTileRule(Wall wall, Player player, byte btHouTile)
  {
    super(new TileWallOfWall(wall), new PlayerHandOfPlayer(player), btHouTile);
  }

  public byte[] getFanTiles()
  {
    return getBonusTiles();
  }

  public byte getFanTileCount()
  {
    return countBonusTiles();
  }
}
