package dao.dto;

import vo.EmpoyleeDataVO;

/**
 * 人员数据实体类
 */
public class EmpoyleeDTO extends EmpoyleeDataVO {
}
