package com.dordetor.mj13;

/**
 * 說明　：寶牌規則，由 WaitCalculator 計算
 */
public class FanTileRule extends WaitCalculator
{
  public FanTileRule(Wall wall, Player player, byte btHouTile)
  {
    super(new TileWallOfWall(wall), new PlayerHandOfPlayer(player), btHouTile);
  }

  public byte[] getFanTiles()
  {
    return getWaitTiles();
  }

  public byte getFanTileCount()
  {
    return countMatchingWaits();
  }
}
